package com.amap.api.maps2d.model;

/**
 * Stand-in for an AMap marker: its options and the object the app attaches to it.
 */
public class Marker {
	private final MarkerOptions options;
	private Object object;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	/** The stand-in map always shows each marker's title line. */
	public void showInfoWindow() {
	}
}
