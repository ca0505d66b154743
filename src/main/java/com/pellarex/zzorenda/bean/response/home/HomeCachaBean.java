/*
 * Wraps a list of home entries so it can be stored as a single Serializable object.
 */
package com.pellarex.zzorenda.bean.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模块列表的缓存
 */
public class HomeCachaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<HomeBean> list;

	public HomeCachaBean(List<HomeBean> list) {
		this.list = list;
	}

	public List<HomeBean> getList() {
		return list;
	}
}
