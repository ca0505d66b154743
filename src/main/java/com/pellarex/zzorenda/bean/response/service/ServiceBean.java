/*
 * Groups ServiceModelBean entries under one app_module_id, and is itself one element of the list
 * carried by ServiceRecommendAndroidData. The list is stored and returned by reference and may be
 * null.
 */
package com.pellarex.zzorenda.bean.response.service;

import java.io.Serializable;
import java.util.List;

/**
 * 服务Bean
 */
public class ServiceBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String app_module_id;
	
	private List<ServiceModelBean> list;

	public String getApp_module_id() {
		return app_module_id;
	}

	public void setApp_module_id(String app_module_id) {
		this.app_module_id = app_module_id;
	}

	public List<ServiceModelBean> getList() {
		return list;
	}

	public void setList(List<ServiceModelBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "ServiceBean{" +
				"app_module_id='" + app_module_id + '\'' +
				", list=" + list +
				'}';
	}
}
