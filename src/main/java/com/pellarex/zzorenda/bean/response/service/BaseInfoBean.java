/*
 * Holds the full record for one service base, pairing two image strings, hand_draw_image_json and
 * cover_image_json, with two ImageJsonBean lists and numeric coordinates. Longitude and latitude
 * are primitive doubles, so an unset value reads as 0.0 rather than null, and 0.0, 0.0 cannot be
 * told apart from a real point there. The string and list form of each image are set separately,
 * and nothing here keeps them in step.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class BaseInfoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String hand_draw_image_json;
	private String cover_image_json;
	private String service_base_id;
	private double longitude;
	private double latitude;
	private String dsc;
	private String base_name;
	/**
	 * Each list sits beside its matching image string; the setters store the given reference
	 * without copying it.
	 */
	private List<ImageJsonBean> hand_draw_imageList;
	private List<ImageJsonBean> cover_imageList;
	
	
	public String getHand_draw_image_json() {
		return hand_draw_image_json;
	}
	public void setHand_draw_image_json(String hand_draw_image_json) {
		this.hand_draw_image_json = hand_draw_image_json;
	}
	public String getCover_image_json() {
		return cover_image_json;
	}
	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}
	public String getService_base_id() {
		return service_base_id;
	}
	public void setService_base_id(String service_base_id) {
		this.service_base_id = service_base_id;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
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
	public List<ImageJsonBean> getHand_draw_imageList() {
		return hand_draw_imageList;
	}
	public void setHand_draw_imageList(List<ImageJsonBean> hand_draw_imageList) {
		this.hand_draw_imageList = hand_draw_imageList;
	}
	public List<ImageJsonBean> getCover_imageList() {
		return cover_imageList;
	}
	public void setCover_imageList(List<ImageJsonBean> cover_imageList) {
		this.cover_imageList = cover_imageList;
	}
	@Override
	public String toString() {
		// Doubles print in Java's default form, for example 113.5, or 0.0 when unset.
		return "BaseInfoBean [hand_draw_image_json=" + hand_draw_image_json
				+ ", cover_image_json=" + cover_image_json
				+ ", service_base_id=" + service_base_id + ", longitude="
				+ longitude + ", latitude=" + latitude + ", dsc=" + dsc
				+ ", base_name=" + base_name + ", hand_draw_imageList="
				+ hand_draw_imageList + ", cover_imageList=" + cover_imageList
				+ "]";
	}

	
	
}
