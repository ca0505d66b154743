/*
 * Holds one list entry for a service base: id, name, dsc, coordinates, a cover image string and an
 * image list. Coordinates are Strings here, unlike the double fields of BaseInfoBean, so moving
 * data between the two types needs explicit conversion.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class BaseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String service_base_id;
	/**
	 * Longitude and latitude stay as text; turning them into numbers is left to callers and can
	 * fail on null or malformed values.
	 */
	private String longitude;
	private String latitude;
	private String dsc;
	private String base_name;
	private String cover_image_json;// 封面地址
	/**
	 * Kept apart from cover_image_json; nothing in this class fills one from the other.
	 */
	private List<ImageJsonBean> imageList;
	
	
	public String getService_base_id() {
		return service_base_id;
	}
	public void setService_base_id(String service_base_id) {
		this.service_base_id = service_base_id;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getDsc() {
		return dsc;
	}
	public void setDsc(String dsc) {
		this.dsc = dsc;
	}
	public String getBase_name() {
		return base_name;
	}
	public void setBase_name(String base_name) {
		this.base_name = base_name;
	}
	public String getCover_image_json() {
		return cover_image_json;
	}
	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}
	
	public List<ImageJsonBean> getImageList() {
		return imageList;
	}
	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}
	@Override
	public String toString() {
		// Wraps each String field in single quotes, so a null prints as 'null' and cannot be told
		// apart from the literal text null.
		return "BaseBean{" +
				"service_base_id='" + service_base_id + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", dsc='" + dsc + '\'' +
				", base_name='" + base_name + '\'' +
				", cover_image_json='" + cover_image_json + '\'' +
				", imageList=" + imageList +
				'}';
	}
}
