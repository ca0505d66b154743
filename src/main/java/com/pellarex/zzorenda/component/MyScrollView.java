/*
 * A pull-to-refresh scroll view with no added behaviour, created only from XML with attributes.
 */
package com.pellarex.zzorenda.component;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyScrollView extends PullToRefreshScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
