/*
 * One dictionary entry with id, name, value and icon URL strings, read through getters only.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

import java.io.Serializable;

/**
 * 字典项（预订类别、忌口、就餐时段等）
 */
public class DictItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dict_id;
	private String name;
	private String value;
	private String icon_url;

	public String getDict_id() {
		return dict_id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getIcon_url() {
		return icon_url;
	}
}
