/*
 * Library circle indicator that is also typed as this app's PageIndicator, adding nothing else.
 */
package com.pellarex.zzorenda.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆点页码指示器：ViewPagerIndicator的CirclePageIndicator，以本应用的PageIndicator接口使用
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {

	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
