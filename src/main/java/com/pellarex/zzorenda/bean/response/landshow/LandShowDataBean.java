/*
 * Holds a title, a dsc text and a list of LandShowBean entries for one reply.
 */
package com.pellarex.zzorenda.bean.response.landshow;

import java.io.Serializable;
import java.util.List;

/**
 * 掌上直播列表及其标题、说明
 */
public class LandShowDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String dsc;
	private List<LandShowBean> list;

	public String getTitle() {
		return title;
	}

	public String getDsc() {
		return dsc;
	}

	public List<LandShowBean> getList() {
		return list;
	}
}
