/*
 * Binds the generic Android response wrapper to one VipBean payload; only serialization version
 * added.
 */
package com.pellarex.zzorenda.bean.response.vip;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * VIP
 */
public class VipInfoAndroidData extends AbstractAndroidResponse<VipBean> {

	private static final long serialVersionUID = 1L;

}
