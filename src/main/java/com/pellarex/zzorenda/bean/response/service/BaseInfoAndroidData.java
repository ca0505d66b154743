/*
 * Ties the generic Android response wrapper to a single BaseInfoBean payload.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class BaseInfoAndroidData extends AbstractAndroidResponse<BaseInfoBean> {

	private static final long serialVersionUID = 1L;
	
}
