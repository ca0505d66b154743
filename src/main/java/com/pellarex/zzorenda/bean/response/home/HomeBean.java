/*
 * Serializable holder that pairs an app_module_id string with a list of HomeModuleBean entries.
 * Its getters and setters store and return the references as given, with no copying, checks or
 * defaults.
 */
package com.pellarex.zzorenda.bean.response.home;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String app_module_id;
	/**
	 * The list stays null until setList is called, so callers should check for null before
	 * iterating it.
	 */
	private List<HomeModuleBean> list;

	public String getApp_module_id() {
		return app_module_id;
	}

	public void setApp_module_id(String app_module_id) {
		this.app_module_id = app_module_id;
	}

	public List<HomeModuleBean> getList() {
		return list;
	}

	public void setList(List<HomeModuleBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "HomeBean [app_module_id=" + app_module_id + ", list=" + list
				+ "]";
	}

}
