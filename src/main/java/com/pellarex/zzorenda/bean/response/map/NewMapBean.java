/*
 * Map marker data with display_name, dsc and a longitude/latitude pair as doubles, read through
 * getters only.
 */
package com.pellarex.zzorenda.bean.response.map;

import java.io.Serializable;

/**
 * 地图标注点
 */
public class NewMapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String display_name;
	private String dsc;
	private double longitude;
	private double latitude;

	public String getDisplay_name() {
		return display_name;
	}

	public String getDsc() {
		return dsc;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
