/*
 * Binds the shared response wrapper to an ActDataBean payload; it declares no other members.
 */
package com.pellarex.zzorenda.bean.response.act;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * @ClassName: ActAndroidData
 */
public class ActAndroidData extends AbstractAndroidResponse<ActDataBean> {
	
	private static final long serialVersionUID = 1L;
}
