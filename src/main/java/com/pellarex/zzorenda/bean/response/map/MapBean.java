/*
 * Immutable map point built in code and passed between screens as a Serializable extra.
 */
package com.pellarex.zzorenda.bean.response.map;

import java.io.Serializable;

/**
 * 地图上的一个地点
 */
public class MapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private double longitude;
	private double latitude;

	/**
	 * Longitude comes before latitude in this constructor, the reverse of LatLng's order, so
	 * callers must not swap them.
	 */
	public MapBean(String id, String name, double longitude, double latitude) {
		this.id = id;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
