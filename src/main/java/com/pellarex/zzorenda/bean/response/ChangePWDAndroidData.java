/*
 * Binds the shared response wrapper to a ChangePWDBean payload and declares no members of its own.
 */
package com.pellarex.zzorenda.bean.response;

/**
 * 修改密码返回数据
 * 
 * @Title: ChangePWDAndroidData.java
 * @Package com.pellarex.zzorenda.bean.response
 */
public class ChangePWDAndroidData extends
		AbstractAndroidResponse<ChangePWDBean> {
	private static final long serialVersionUID = 1L;
}
