/*
 * Binds the generic Android response wrapper to a TribeInfoBean payload and declares only its
 * serialization version.
 */
package com.pellarex.zzorenda.bean.response.tribe;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 小山村详细 返回与客户端一致 顶层负责网络交换格式
 */
public class TribeInfoAndroidData extends AbstractAndroidResponse<TribeInfoBean> {
	
	private static final long serialVersionUID = 1L;

}
