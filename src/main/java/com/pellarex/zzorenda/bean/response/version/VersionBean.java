package com.pellarex.zzorenda.bean.response.version;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**	版本名称 **/
	private String ver_name;
	/**是否存在新版本 **/
	private boolean has_new;
	/**	更新时间 **/
	private String update_time;
	/**	版本号 **/
	private int ver_index;
	/**	更新链接 **/
	private String update_url;
	/**	是否强制更新 **/
	private String is_force;
	/**	版本信息 **/
	private String update_content;
	
	/**
	 * @return the ver_name
	 */
	public String getVer_name() {
		return ver_name;
	}
	/**
	 * @param ver_name the ver_name to set
	 */
	public void setVer_name(String ver_name) {
		this.ver_name = ver_name;
	}
	/**
	 * @return the has_new
	 */
	public boolean isHas_new() {
		// The boolean getter uses the is prefix, so the bean property name stays has_new. An unset
		// value reads false.
		return has_new;
	}
	/**
	 * @param has_new the has_new to set
	 */
	public void setHas_new(boolean has_new) {
		this.has_new = has_new;
	}
	/**
	 * @return the update_time
	 */
	public String getUpdate_time() {
		return update_time;
	}
	/**
	 * @param update_time the update_time to set
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	/**
	 * @return the ver_index
	 */
	public int getVer_index() {
		// ver_index is an int separate from the display text in ver_name; an unset value reads 0.
		return ver_index;
	}
	/**
	 * @param ver_index the ver_index to set
	 */
	public void setVer_index(int ver_index) {
		this.ver_index = ver_index;
	}
	/**
	 * @return the update_url
	 */
	public String getUpdate_url() {
		return update_url;
	}
	/**
	 * @param update_url the update_url to set
	 */
	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
	/**
	 * @return the is_force
	 */
	public String getIs_force() {
		// is_force is text, not a boolean, so callers have to compare its string value. An unset
		// value is null, not false.
		return is_force;
	}
	/**
	 * @param is_force the is_force to set
	 */
	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
	/**
	 * @return the update_content
	 */
	public String getUpdate_content() {
		return update_content;
	}
	/**
	 * @param update_content the update_content to set
	 */
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	@Override
	public String toString() {
		return "VersionBean [ver_name=" + ver_name + ", has_new=" + has_new
				+ ", update_time=" + update_time + ", ver_index=" + ver_index
				+ ", update_url=" + update_url + ", is_force=" + is_force
				+ ", update_content=" + update_content + "]";
	}
	
}
