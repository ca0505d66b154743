/*
 * Wraps the list of messages returned by the server.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息列表
 */
public class MessageDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MessageBean> list;

	public List<MessageBean> getList() {
		return list;
	}
}
