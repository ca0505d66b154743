/*
 * Wraps the details object of one activity reply.
 */
package com.pellarex.zzorenda.bean.response.act;

import java.io.Serializable;

/**
 * 活动详情
 */
public class ActDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private DetailBean details;

	public DetailBean getDetails() {
		return details;
	}
}
