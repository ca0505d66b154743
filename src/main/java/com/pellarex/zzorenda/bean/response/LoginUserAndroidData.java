/*
 * Binds the shared response wrapper to a LoginUserBean payload and adds nothing else.
 */
package com.pellarex.zzorenda.bean.response;

/**
 * 用户相关信息（登录、修改信息、查询信息）返回数据
 * 
 * @Package com.pellarex.zzorenda.bean.response
 */
public class LoginUserAndroidData extends
		AbstractAndroidResponse<LoginUserBean> {
	private static final long serialVersionUID = 1L;
}
