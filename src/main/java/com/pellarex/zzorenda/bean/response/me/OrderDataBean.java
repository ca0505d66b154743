/*
 * Wraps the list of orders returned by the server.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<OrderBean> list;

	public List<OrderBean> getList() {
		return list;
	}
}
