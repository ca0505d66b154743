package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Stand-in for the AMap 2D map view (a map renderer with its tile service, not served by any
 * registry). It draws no map: each marker the app adds shows as a line of text (its title and
 * snippet) in this view, and tapping that line reaches the app's info-window listener.
 */
public class MapView extends LinearLayout {
	private AMap map;

	public MapView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (map != null) {
			map.touched(event);
		}
		return super.onInterceptTouchEvent(event);
	}
}
