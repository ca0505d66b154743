/*
 * Serializable payload for a registration reply: session id, status, member id, mobile, and
 * whether a password is set. The String fields stay null until set, and the setters accept any
 * value unchecked. toString lists all five values.
 */
package com.pellarex.zzorenda.bean.response;

import java.io.Serializable;

/**
 * 注册返回数据bean
 * 
 * @Title: RegsiterBean.java
 * @Package com.pellarex.zzorenda.bean.response
 */
public class RegsiterBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String session_id;
	private String status;
	private String app_member_id;
	private String mobile;
	/**
	 * A primitive boolean, so it is false until set, unlike the String fields, which start as
	 * null.
	 */
	private boolean has_password;

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApp_member_id() {
		return app_member_id;
	}

	public void setApp_member_id(String app_member_id) {
		this.app_member_id = app_member_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Uses the is prefix that bean conventions expect for a boolean getter.
	 */
	public boolean isHas_password() {
		return has_password;
	}

	public void setHas_password(boolean has_password) {
		this.has_password = has_password;
	}

	@Override
	public String toString() {
		return "RegsiterBean [session_id=" + session_id + ", status=" + status
				+ ", app_member_id=" + app_member_id + ", mobile=" + mobile
				+ ", has_password=" + has_password + "]";
	}
}
