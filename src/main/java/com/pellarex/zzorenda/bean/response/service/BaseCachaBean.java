/*
 * Wraps a list of bases so it can be stored as a single Serializable object.
 */
package com.pellarex.zzorenda.bean.response.service;

import java.io.Serializable;
import java.util.List;

/**
 * 服务基地列表的缓存
 */
public class BaseCachaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BaseBean> list;

	public BaseCachaBean(List<BaseBean> list) {
		this.list = list;
	}

	public List<BaseBean> getList() {
		return list;
	}
}
