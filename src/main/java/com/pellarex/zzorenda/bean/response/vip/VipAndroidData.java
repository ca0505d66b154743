/*
 * Binds the generic Android response wrapper to a VipDataBean list payload; only serialization
 * version added.
 */
package com.pellarex.zzorenda.bean.response.vip;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * VIP
 */
public class VipAndroidData extends AbstractAndroidResponse<VipDataBean> {

	private static final long serialVersionUID = 1L;

}
