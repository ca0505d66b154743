/*
 * ViewPager whose paging by touch can be turned off through a flag set by the caller.
 */
package com.pellarex.zzorenda.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动的ViewPager：只有一页时不允许滑动
 */
public class MyViewPage extends ViewPager {
	private boolean canScroll = true;

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * When canScroll is false both touch methods return false, so the pager neither steals nor
	 * consumes touches and they go to its children or parent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
