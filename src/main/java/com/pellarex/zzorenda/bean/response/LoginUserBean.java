/*
 * Serializable holder for one user's account data: nickname and name, session and member ids,
 * status, gender, mobile, unread count and avatar. Every field except the avatar list is a String,
 * and each getter and setter copies the value straight through with no checks, so null and empty
 * text pass unchanged. The avatar is held in two independent forms, raw JSON text and a list of
 * ImageJsonBean, and nothing here keeps them in step.
 */
package com.pellarex.zzorenda.bean.response;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录相关返回数据bean
 * 
 * @Package com.pellarex.zzorenda.bean.response
 */
public class LoginUserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nick_name;
	private String session_id;
	private String status;
	private String name;
	/**
	 * The unread count is held as text, so callers must parse it and cope with null or non-numeric
	 * values.
	 */
	private String non_reads;
	private String gender;
	private String app_member_id;
	private String avatar_id; // 图片ID
	private String mobile;
	/**
	 * Setting this text leaves avatar untouched, and setting avatar leaves this text untouched, so
	 * the two can disagree.
	 */
	private String avatar_json;// 图片JSON
	private List<ImageJsonBean> avatar;// 图片列表

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNon_reads() {
		return non_reads;
	}

	public void setNon_reads(String non_reads) {
		this.non_reads = non_reads;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getApp_member_id() {
		return app_member_id;
	}

	public void setApp_member_id(String app_member_id) {
		this.app_member_id = app_member_id;
	}

	public String getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(String avatar_id) {
		this.avatar_id = avatar_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar_json() {
		return avatar_json;
	}

	public void setAvatar_json(String avatar_json) {
		this.avatar_json = avatar_json;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller who edits it changes this
	 * bean.
	 */
	public List<ImageJsonBean> getAvatar() {
		return avatar;
	}

	public void setAvatar(List<ImageJsonBean> avatar) {
		this.avatar = avatar;
	}

	/**
	 * Lists every field in declaration order; null fields print as null, and the avatar list is
	 * rendered through its own toString.
	 */
	@Override
	public String toString() {
		return "LoginUserBean [nick_name=" + nick_name + ", session_id="
				+ session_id + ", status=" + status + ", name=" + name
				+ ", non_reads=" + non_reads + ", gender=" + gender
				+ ", app_member_id=" + app_member_id + ", avatar_id="
				+ avatar_id + ", mobile=" + mobile + ", avatar_json="
				+ avatar_json + ", avatar=" + avatar + "]";
	}

}
