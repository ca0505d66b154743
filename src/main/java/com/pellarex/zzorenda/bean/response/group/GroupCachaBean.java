/*
 * Wraps a list of cities so it can be stored as a single Serializable object.
 */
package com.pellarex.zzorenda.bean.response.group;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表的缓存
 */
public class GroupCachaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<GroupBean> list;

	public GroupCachaBean(List<GroupBean> list) {
		this.list = list;
	}

	public List<GroupBean> getList() {
		return list;
	}
}
