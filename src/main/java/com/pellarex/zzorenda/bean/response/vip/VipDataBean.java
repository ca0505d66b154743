package com.pellarex.zzorenda.bean.response.vip;

import java.io.Serializable;
import java.util.List;

/**
 * VIP
 */
public class VipDataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**	增加的个数 **/
	private int total;
	/**	益友会集合 **/
	private List<VipBean> list;
	
	/**
	 * @return the total
	 */
	public int getTotal() {
		// total is an int set on its own. Nothing here keeps it equal to the size of list, and an
		// unset total reads 0.
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * @return the list
	 */
	public List<VipBean> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<VipBean> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "VipDataBean [total=" + total + ", list=" + list + "]";
	}
	
}
