/*
 * Binds the generic Android response wrapper to a VersionBean payload and declares only its
 * serialization version.
 */
package com.pellarex.zzorenda.bean.response.version;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 版本信息 返回与客户端一致 顶层负责网络交换格式
 */
public class VersionAndroidData extends AbstractAndroidResponse<VersionBean> {

	private static final long serialVersionUID = 1L;

}
