/*
 * Holds the token returned when a verification code is requested.
 */
package com.pellarex.zzorenda.bean.response;

import java.io.Serializable;

/**
 * 获取验证码返回：注册、修改密码时随验证码一起提交的token
 */
public class CodeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;

	public String getToken() {
		return token;
	}
}
