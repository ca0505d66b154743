/*
 * Holds one post as plain mutable properties: identifiers, title, content, nickname, time strings,
 * praise_hists and three image collections. Every value is a String or a List, so nothing is
 * parsed, validated or converted, and getters hand back exactly what was set, null included. Text
 * fields sit beside list fields, such as avatar_json beside avatarList, and nothing here keeps
 * each pair in step.
 */
package com.pellarex.zzorenda.bean.response.post;

import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable {
	
	/**
	 * Fixed rather than derived from the class shape, so adding or removing a field keeps earlier
	 * serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;
	private String dream_community_id;
	private String avatar_json;
	private String post_id;
	private String post_content;
	private String nick_name;
	private String post_user_id;
	/**
	 * A String, not a number, so any counting on it needs the caller to parse it and handle null
	 * or non-numeric text.
	 */
	private String praise_hists;
	private String activity_date;
	private String post_type;
	/**
	 * Stored apart from post_time; setting one never updates the other.
	 */
	private String friendly_time;
	private String settlement_id;
	private String post_title;
	private String app_member_id;
	private String post_time;
	private List<ImageJsonBean> avatarList;
	/**
	 * Two image lists with different element types: image_list holds PostInfoImageBean entries
	 * that each wrap one image_json string, while imageList holds ImageBean objects. Their getters
	 * differ only by an underscore, so pick by type.
	 */
	private List<PostInfoImageBean> image_list;
	private List<ImageBean> imageList;
	
	public String getDream_community_id() {
		return dream_community_id;
	}
	public void setDream_community_id(String dream_community_id) {
		this.dream_community_id = dream_community_id;
	}
	public String getAvatar_json() {
		return avatar_json;
	}
	public void setAvatar_json(String avatar_json) {
		this.avatar_json = avatar_json;
	}
	public String getPost_id() {
		return post_id;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public String getPost_content() {
		return post_content;
	}
	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getPost_user_id() {
		return post_user_id;
	}
	public void setPost_user_id(String post_user_id) {
		this.post_user_id = post_user_id;
	}
	public String getPraise_hists() {
		return praise_hists;
	}
	public void setPraise_hists(String praise_hists) {
		this.praise_hists = praise_hists;
	}
	public String getActivity_date() {
		return activity_date;
	}
	public void setActivity_date(String activity_date) {
		this.activity_date = activity_date;
	}
	public String getPost_type() {
		return post_type;
	}
	public void setPost_type(String post_type) {
		this.post_type = post_type;
	}
	public String getFriendly_time() {
		return friendly_time;
	}
	public void setFriendly_time(String friendly_time) {
		this.friendly_time = friendly_time;
	}
	public String getSettlement_id() {
		return settlement_id;
	}
	public void setSettlement_id(String settlement_id) {
		this.settlement_id = settlement_id;
	}
	public String getPost_title() {
		return post_title;
	}
	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}
	public String getApp_member_id() {
		return app_member_id;
	}
	public void setApp_member_id(String app_member_id) {
		this.app_member_id = app_member_id;
	}
	public String getPost_time() {
		return post_time;
	}
	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
	 * it is null until set.
	 */
	public List<ImageJsonBean> getAvatarList() {
		return avatarList;
	}
	public void setAvatarList(List<ImageJsonBean> avatarList) {
		this.avatarList = avatarList;
	}
	
	public List<PostInfoImageBean> getImage_list() {
		return image_list;
	}
	public void setImage_list(List<PostInfoImageBean> image_list) {
		this.image_list = image_list;
	}
	public List<ImageBean> getImageList() {
		return imageList;
	}
	public void setImageList(List<ImageBean> imageList) {
		this.imageList = imageList;
	}
	@Override
	public String toString() {
		// Built by plain concatenation: null fields print as null and list fields print through
		// each element's toString, so an image_list entry shows as PostInfoImageBean
		// [image_json=...].
		return "PostBean [dream_community_id=" + dream_community_id
				+ ", avatar_json=" + avatar_json + ", post_id=" + post_id
				+ ", post_content=" + post_content + ", nick_name=" + nick_name
				+ ", post_user_id=" + post_user_id + ", praise_hists="
				+ praise_hists + ", activity_date=" + activity_date
				+ ", post_type=" + post_type + ", friendly_time="
				+ friendly_time + ", settlement_id=" + settlement_id
				+ ", post_title=" + post_title + ", app_member_id="
				+ app_member_id + ", post_time=" + post_time + ", avatarList="
				+ avatarList + ", image_list=" + image_list + ", imageList="
				+ imageList + "]";
	}
	
	
	
}
