/*
 * Wraps the list of community entries returned by the server.
 */
package com.pellarex.zzorenda.bean.response.community;

import java.io.Serializable;
import java.util.List;

/**
 * 梦想社区列表
 */
public class CommunityDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CommunityBean> list;

	public List<CommunityBean> getList() {
		return list;
	}
}
