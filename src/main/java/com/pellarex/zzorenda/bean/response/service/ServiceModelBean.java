/*
 * Describes one recommended entry: org_id, title, recommend_module_id, bt_pk_id and an image held
 * both as image_json text and as an ImageJsonBean list. All fields are plain mutable properties
 * with no checks. The text and list forms of the image are set independently, so either may be
 * null while the other is filled.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务模型Bean
 */
public class ServiceModelBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String org_id;
	private String title;
	private String recommend_module_id;
	private String bt_pk_id;
	private String image_json;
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

	public String getBt_pk_id() {
		return bt_pk_id;
	}

	public void setBt_pk_id(String bt_pk_id) {
		this.bt_pk_id = bt_pk_id;
	}

	public String getImage_json() {
		return image_json;
	}

	public void setImage_json(String image_json) {
		this.image_json = image_json;
	}

	public List<ImageJsonBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}

	@Override
	public String toString() {
		// Every String field is single-quoted, while the nested imageList prints through
		// ImageJsonBean's own toString.
		return "ServiceModelBean{" +
				"org_id='" + org_id + '\'' +
				", title='" + title + '\'' +
				", recommend_module_id='" + recommend_module_id + '\'' +
				", bt_pk_id='" + bt_pk_id + '\'' +
				", image_json='" + image_json + '\'' +
				", imageList=" + imageList +
				'}';
	}
}
