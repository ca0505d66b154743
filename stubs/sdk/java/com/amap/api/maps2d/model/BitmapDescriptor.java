package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap's marker icon: the drawable resource it names.
 */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
