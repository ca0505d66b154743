/*
 * Subclass of MyGridView with identical measuring behaviour.
 */
package com.pellarex.zzorenda.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的GridView，与MyGridView相同
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
