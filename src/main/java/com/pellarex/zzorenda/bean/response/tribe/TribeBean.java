package com.pellarex.zzorenda.bean.response.tribe;

import java.io.Serializable;
import java.util.List;

/**
 * 小山村
 */
public class TribeBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**	增加的个数 **/
	private double total;
	/**	小山村集合 **/
	private List<SettlementBean> list;
	
	/**
	 * @return the total
	 */
	public double getTotal() {
		// total is a double, so a count of 3 prints as 3.0 in toString. Nothing here keeps it
		// equal to the size of list.
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(double total) {
		this.total = total;
	}
	/**
	 * @return the list
	 */
	public List<SettlementBean> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<SettlementBean> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "HomeBean [total=" + total + ", list=" + list + "]";
	}

}
