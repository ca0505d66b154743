/*
 * Serializable page of map results holding an int total and a list of HomeMapBean, and it is
 * wrapped by HomeMapAndroidData. The total is set separately and is never checked against the
 * list's size.
 */
package com.pellarex.zzorenda.bean.response.home;

import java.io.Serializable;
import java.util.List;

public class MapDataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private int total;
	private List<HomeMapBean> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<HomeMapBean> getList() {
		return list;
	}

	public void setList(List<HomeMapBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MapDataBean [total=" + total + ", list=" + list + "]";
	}

}
