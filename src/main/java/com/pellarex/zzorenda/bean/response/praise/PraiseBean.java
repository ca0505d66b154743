/*
 * Carries only a praise_hists string, the same text field PostBean holds, with no parsing, and
 * prints null as null in toString.
 */
package com.pellarex.zzorenda.bean.response.praise;

import java.io.Serializable;

public class PraiseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String praise_hists;
	
	public String getPraise_hists() {
		return praise_hists;
	}
	public void setPraise_hists(String praise_hists) {
		this.praise_hists = praise_hists;
	}
	@Override
	public String toString() {
		return "PraiseBean [praise_hists=" + praise_hists + "]";
	}
	
	

}
