package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLngBounds;

/**
 * Stand-in for an AMap camera move: the area to show and its padding in pixels.
 */
public class CameraUpdate {
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(LatLngBounds bounds, int padding) {
		this.bounds = bounds;
		this.padding = padding;
	}
}
