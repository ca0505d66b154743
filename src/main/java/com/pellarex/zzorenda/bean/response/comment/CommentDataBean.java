/*
 * Wraps the list of comments returned by the server.
 */
package com.pellarex.zzorenda.bean.response.comment;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class CommentDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CommentBean> list;

	public List<CommentBean> getList() {
		return list;
	}
}
