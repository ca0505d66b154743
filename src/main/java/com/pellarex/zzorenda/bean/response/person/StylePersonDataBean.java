/*
 * Wraps a page of StylePersonBean results with a total count. total is an int that defaults to 0
 * and is set independently of list, so it need not equal list.size().
 */
package com.pellarex.zzorenda.bean.response.person;

import java.io.Serializable;
import java.util.List;

public class StylePersonDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;
	
	private List<StylePersonBean> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<StylePersonBean> getList() {
		return list;
	}

	public void setList(List<StylePersonBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// The printed label is StylePeopleDataBean, so log searches must use that text rather than
		// the class name.
		return "StylePeopleDataBean [total=" + total + ", list=" + list + "]";
	}
	
}
