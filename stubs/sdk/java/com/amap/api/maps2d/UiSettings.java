package com.amap.api.maps2d;

/**
 * Stand-in for the AMap gesture settings; the stand-in map has no gestures to switch.
 */
public class UiSettings {

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
