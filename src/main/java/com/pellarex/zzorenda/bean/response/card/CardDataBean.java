/*
 * Wraps the list of membership cards returned by the server.
 */
package com.pellarex.zzorenda.bean.response.card;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表
 */
public class CardDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CardBean> list;

	public List<CardBean> getList() {
		return list;
	}
}
