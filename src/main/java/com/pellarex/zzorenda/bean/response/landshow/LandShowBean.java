/*
 * Serializable record holding identifiers, base_name, coordinates, cover and gallery images, share
 * and h5 links, a rich_text_id and dsc text. LandShowInfoAndroidData carries one of these
 * directly. The getters and setters only store and return values, with no parsing or validation.
 */
package com.pellarex.zzorenda.bean.response.landshow;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class LandShowBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String org_id;
	/**
	 * Held as a String here, while HomeMapBean keeps a field of the same name as an int, so code
	 * moving the value between them must convert it.
	 */
	private String praise_hists;
	/**
	 * A raw string: nothing in this class parses it or fills imageList from it.
	 */
	private String cover_image_json;
	private String base_id;
	/**
	 * Unset coordinates default to 0.0, which reads the same as a real zero value.
	 */
	private double longitude;
	private double latitude;
	private String base_name;

	/**
	 * Null until setImageList is called, and the setter keeps the caller's list reference rather
	 * than copying it.
	 */
	private List<ImageJsonBean> imageList;
	private String share_url;
	private String rich_text_id;
	private String dsc;
	private String h5_url;

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getPraise_hists() {
		return praise_hists;
	}

	public void setPraise_hists(String praise_hists) {
		this.praise_hists = praise_hists;
	}

	public String getCover_image_json() {
		return cover_image_json;
	}

	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}

	public String getBase_id() {
		return base_id;
	}

	public void setBase_id(String base_id) {
		this.base_id = base_id;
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

	public String getBase_name() {
		return base_name;
	}

	public void setBase_name(String base_name) {
		this.base_name = base_name;
	}

	public List<ImageJsonBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getRich_text_id() {
		return rich_text_id;
	}

	public void setRich_text_id(String rich_text_id) {
		this.rich_text_id = rich_text_id;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	@Override
	public String toString() {
		// Null strings and a null imageList print as the text null.
		return "LandShowBean [org_id=" + org_id + ", praise_hists="
				+ praise_hists + ", cover_image_json=" + cover_image_json
				+ ", base_id=" + base_id + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", base_name=" + base_name
				+ ", imageList=" + imageList + ", share_url=" + share_url
				+ ", rich_text_id=" + rich_text_id + ", dsc=" + dsc
				+ ", h5_url=" + h5_url + "]";
	}

}
