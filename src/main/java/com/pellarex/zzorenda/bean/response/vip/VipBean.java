package com.pellarex.zzorenda.bean.response.vip;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * VIP
 */
public class VipBean implements Serializable {

	/**
	 * Counts and order here (praise_hists, comment_hits, display_order) are Strings. Compared as
	 * text, "10" sorts before "9", so parse them to numbers before comparing or adding.
	 */
	private static final long serialVersionUID = 1L;
	/**	益友会_ID **/
	private String member_experience_id;
	/**	标题 **/
	private String title;
	/**	副标题 **/
	private String sub_title;
	/**	喜欢数 **/
	private String praise_hists;
	/**	评论数 **/
	private String comment_hits;
	/**	发布时间 **/
	private String post_time;
	/**	发布人的名称 **/
	private String nick_name;
	/**	发布人的头像地址 **/
	private String avatar_json;
	/**	分享地址 **/
	private String share_url;
	/**	H5地址 **/
	private String h5_url;
	/**	封面图片ID <br></br>(多张时以逗号分隔) **/
	private String cover_image_id;
	/**	封面图片的简要信息的JSON 多张 **/
	private String cover_image_json;
	/**	显示的顺序 **/
	private String display_order;
	/**	机构 ID **/
	private String org_id;
	/**	发布人ID **/
	private String post_user_id;
	/**	发布用户编号 **/
	private String post_app_member_id;
	/**	富文本编号 **/
	private String rich_text_id;
	/**	备注 **/
	private String note;
	/**	封面集合 **/
	private List<ImageJsonBean> coverList;
	/**	头像集合 **/
	private List<ImageJsonBean> avatarList;
	
	/**
	 * @return the member_experience_id
	 */
	public String getMember_experience_id() {
		return member_experience_id;
	}
	/**
	 * @param member_experience_id the member_experience_id to set
	 */
	public void setMember_experience_id(String member_experience_id) {
		this.member_experience_id = member_experience_id;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the sub_title
	 */
	public String getSub_title() {
		return sub_title;
	}
	/**
	 * @param sub_title the sub_title to set
	 */
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	/**
	 * @return the praise_hists
	 */
	public String getPraise_hists() {
		// The getter and setter names follow the field name praise_hists as it stands. Renaming
		// any of them changes the bean property name.
		return praise_hists;
	}
	/**
	 * @param praise_hists the praise_hists to set
	 */
	public void setPraise_hists(String praise_hists) {
		this.praise_hists = praise_hists;
	}
	/**
	 * @return the comment_hits
	 */
	public String getComment_hits() {
		return comment_hits;
	}
	/**
	 * @param comment_hits the comment_hits to set
	 */
	public void setComment_hits(String comment_hits) {
		this.comment_hits = comment_hits;
	}
	/**
	 * @return the post_time
	 */
	public String getPost_time() {
		return post_time;
	}
	/**
	 * @param post_time the post_time to set
	 */
	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}
	/**
	 * @return the nick_name
	 */
	public String getNick_name() {
		return nick_name;
	}
	/**
	 * @param nick_name the nick_name to set
	 */
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	/**
	 * @return the avatar_json
	 */
	public String getAvatar_json() {
		return avatar_json;
	}
	/**
	 * @param avatar_json the avatar_json to set
	 */
	public void setAvatar_json(String avatar_json) {
		this.avatar_json = avatar_json;
	}
	/**
	 * @return the share_url
	 */
	public String getShare_url() {
		return share_url;
	}
	/**
	 * @param share_url the share_url to set
	 */
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	/**
	 * @return the h5_url
	 */
	public String getH5_url() {
		return h5_url;
	}
	/**
	 * @param h5_url the h5_url to set
	 */
	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}
	/**
	 * @return the cover_image_id
	 */
	public String getCover_image_id() {
		return cover_image_id;
	}
	/**
	 * @param cover_image_id the cover_image_id to set
	 */
	public void setCover_image_id(String cover_image_id) {
		// Several cover ids arrive as one comma-separated string; for example "a,b" splits into
		// two ids. cover_image_json carries the image details as JSON.
		this.cover_image_id = cover_image_id;
	}
	/**
	 * @return the cover_image_json
	 */
	public String getCover_image_json() {
		return cover_image_json;
	}
	/**
	 * @param cover_image_json the cover_image_json to set
	 */
	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}
	/**
	 * @return the display_order
	 */
	public String getDisplay_order() {
		return display_order;
	}
	/**
	 * @param display_order the display_order to set
	 */
	public void setDisplay_order(String display_order) {
		this.display_order = display_order;
	}
	/**
	 * @return the org_id
	 */
	public String getOrg_id() {
		return org_id;
	}
	/**
	 * @param org_id the org_id to set
	 */
	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}
	/**
	 * @return the post_user_id
	 */
	public String getPost_user_id() {
		return post_user_id;
	}
	/**
	 * @param post_user_id the post_user_id to set
	 */
	public void setPost_user_id(String post_user_id) {
		this.post_user_id = post_user_id;
	}
	/**
	 * @return the post_app_member_id
	 */
	public String getPost_app_member_id() {
		return post_app_member_id;
	}
	/**
	 * @param post_app_member_id the post_app_member_id to set
	 */
	public void setPost_app_member_id(String post_app_member_id) {
		this.post_app_member_id = post_app_member_id;
	}
	/**
	 * @return the rich_text_id
	 */
	public String getRich_text_id() {
		return rich_text_id;
	}
	/**
	 * @param rich_text_id the rich_text_id to set
	 */
	public void setRich_text_id(String rich_text_id) {
		this.rich_text_id = rich_text_id;
	}
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * @return the coverList
	 */
	public List<ImageJsonBean> getCoverList() {
		return coverList;
	}
	/**
	 * @param coverList the coverList to set
	 */
	public void setCoverList(List<ImageJsonBean> coverList) {
		// coverList and avatarList are held apart from cover_image_json and avatar_json. Nothing
		// in this class keeps each list in step with its JSON string, and the setter stores the
		// caller's list reference.
		this.coverList = coverList;
	}
	/**
	 * @return the avatarList
	 */
	public List<ImageJsonBean> getAvatarList() {
		return avatarList;
	}
	/**
	 * @param avatarList the avatarList to set
	 */
	public void setAvatarList(List<ImageJsonBean> avatarList) {
		this.avatarList = avatarList;
	}
	@Override
	public String toString() {
		// Prints all twenty fields. With long JSON strings and both lists filled, the output can
		// be large.
		return "VipBean [member_experience_id=" + member_experience_id
				+ ", title=" + title + ", sub_title=" + sub_title
				+ ", praise_hists=" + praise_hists + ", comment_hits="
				+ comment_hits + ", post_time=" + post_time + ", nick_name="
				+ nick_name + ", avatar_json=" + avatar_json + ", share_url="
				+ share_url + ", h5_url=" + h5_url + ", cover_image_id="
				+ cover_image_id + ", cover_image_json=" + cover_image_json
				+ ", display_order=" + display_order + ", org_id=" + org_id
				+ ", post_user_id=" + post_user_id + ", post_app_member_id="
				+ post_app_member_id + ", rich_text_id=" + rich_text_id
				+ ", note=" + note + ", coverList=" + coverList
				+ ", avatarList=" + avatarList + "]";
	}
	
}
