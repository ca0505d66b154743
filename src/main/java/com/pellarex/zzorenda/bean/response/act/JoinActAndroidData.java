/*
 * Extends the shared response wrapper as a raw type, so its payload type is unspecified.
 */
package com.pellarex.zzorenda.bean.response.act;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 参加活动返回数据
 */
public class JoinActAndroidData extends AbstractAndroidResponse {
	private static final long serialVersionUID = 1L;
}
