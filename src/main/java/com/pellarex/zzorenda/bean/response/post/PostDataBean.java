/*
 * Wraps the list of posts returned by the server.
 */
package com.pellarex.zzorenda.bean.response.post;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表
 */
public class PostDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PostBean> list;

	public List<PostBean> getList() {
		return list;
	}
}
