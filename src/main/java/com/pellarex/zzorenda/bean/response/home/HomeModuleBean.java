/*
 * Serializable entry inside a HomeBean's list. It holds an organisation id, a title,
 * recommend_module_id, bt_pk_id, a raw image_json string and a list of ImageJsonBean. The
 * accessors only store and return references, with no parsing or checks.
 */
package com.pellarex.zzorenda.bean.response.home;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class HomeModuleBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String org_id;
	private String title;
	private String recommend_module_id;
	/**
	 * Kept as a raw string: nothing here converts it into imageList, so whoever builds the bean
	 * must set both.
	 */
	private String image_json;
	private String bt_pk_id;
	private List<ImageJsonBean> imageList;

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRecommend_module_id() {
		return recommend_module_id;
	}

	public void setRecommend_module_id(String recommend_module_id) {
		this.recommend_module_id = recommend_module_id;
	}

	public String getImage_json() {
		return image_json;
	}

	public void setImage_json(String image_json) {
		this.image_json = image_json;
	}

	public String getBt_pk_id() {
		return bt_pk_id;
	}

	public void setBt_pk_id(String bt_pk_id) {
		this.bt_pk_id = bt_pk_id;
	}

	public List<ImageJsonBean> getImageList() {
		return imageList;
	}

	/**
	 * Keeps the caller's list reference, and when it is never called, getImageList returns null.
	 */
	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}

	@Override
	public String toString() {
		return "HomeModleBean [org_id=" + org_id + ", title=" + title
				+ ", recommend_module_id=" + recommend_module_id
				+ ", image_json=" + image_json + ", bt_pk_id=" + bt_pk_id
				+ ", imageList=" + imageList + "]";
	}

}
