/*
 * Serializable pair of a total and a list of NewMapBean, and it is wrapped by MapAndroidData.
 * Unlike in MapDataBean, total is a String here, so numeric use needs parsing, and an unset total
 * is null.
 */
package com.pellarex.zzorenda.bean.response.map;

import java.io.Serializable;
import java.util.List;

public class DataMapBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String total;
	private List<NewMapBean> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<NewMapBean> getList() {
		return list;
	}

	public void setList(List<NewMapBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "DataMapBean [total=" + total + ", list=" + list + "]";
	}

}
