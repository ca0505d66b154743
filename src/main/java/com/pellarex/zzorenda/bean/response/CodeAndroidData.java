package com.pellarex.zzorenda.bean.response;

/**
 * 获取验证码response data
 * 
 * @Title: CodeAndroidData.java
 * @Package com.pellarex.zzorenda.bean.response
 */
public class CodeAndroidData extends AbstractAndroidResponse<CodeBean> {
	/**
	 * Fixed at 1 so serialized instances stay readable while fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
}
