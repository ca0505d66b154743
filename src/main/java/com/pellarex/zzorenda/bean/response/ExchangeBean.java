/*
 * Serializable payload holding a single unread count, non_reads, kept as text rather than a
 * number; the setter stores any value unchecked, and toString prints it raw, including null.
 */
package com.pellarex.zzorenda.bean.response;

import java.io.Serializable;

/**
 * 兑换未读消息返回数据bean
 * 
 * @Package com.pellarex.zzorenda.bean.response
 */
public class ExchangeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String non_reads;

	public String getNon_reads() {
		return non_reads;
	}

	public void setNon_reads(String non_reads) {
		this.non_reads = non_reads;
	}

	@Override
	public String toString() {
		return "ExchangeBean [non_reads=" + non_reads + "]";
	}

}
