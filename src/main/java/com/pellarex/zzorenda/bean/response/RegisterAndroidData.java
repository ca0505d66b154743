/*
 * Binds the shared response wrapper to a RegsiterBean payload and declares no other members.
 */
package com.pellarex.zzorenda.bean.response;

/**
 * 注册返回数据
 * 
 * @Title: RegisterAndroidData.java
 * @Package com.pellarex.zzorenda.bean.response
 */
public class RegisterAndroidData extends AbstractAndroidResponse<RegsiterBean> {
	private static final long serialVersionUID = 1L;
}
