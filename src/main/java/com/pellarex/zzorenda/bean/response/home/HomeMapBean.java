/*
 * Serializable record for one entry in MapDataBean's list. It holds timing strings, a subject and
 * place, organisation and responsible-user values, a pair of coordinates, integer counters and
 * flags, and images. Each getter returns the field as stored and each setter overwrites it. The
 * class does no parsing, validation or derivation, so time strings keep whatever format the caller
 * supplied.
 */
package com.pellarex.zzorenda.bean.response.home;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class HomeMapBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String begin_time;
	private String subject;
	private String activity_place_name;
	private String activity_time;
	/**
	 * A raw string: nothing here parses it into imageList, so the two are set separately and can
	 * disagree.
	 */
	private String image_json;
	private String org_id;
	/**
	 * An int, so an unset value reads as 0. LandShowBean keeps a field with the same name as a
	 * String, so copying between the two needs a conversion.
	 */
	private int praise_hists;
	private String activity_date;
	private int is_app_show;
	private String responsible_user_name;
	private String asd_id;
	private String aed_id;
	private String end_time;
	/**
	 * Unset doubles default to 0.0, which cannot be told apart here from a real coordinate of
	 * zero.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Like is_app_show, this is a plain int with no range enforced here, and it reads as 0 when
	 * never set.
	 */
	private int only_member_join;
	/**
	 * Kept alongside the raw begin, end, date and time strings; no method here computes it from
	 * them.
	 */
	private String friendly_time;
	/**
	 * Stays null rather than empty until setImageList is called, so code that iterates it must
	 * check for null.
	 */
	private List<ImageJsonBean> imageList;

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getActivity_place_name() {
		return activity_place_name;
	}

	public void setActivity_place_name(String activity_place_name) {
		this.activity_place_name = activity_place_name;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	public String getImage_json() {
		return image_json;
	}

	public void setImage_json(String image_json) {
		this.image_json = image_json;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getAed_id() {
		return aed_id;
	}

	public void setAed_id(String aed_id) {
		this.aed_id = aed_id;
	}

	public int getPraise_hists() {
		return praise_hists;
	}

	public void setPraise_hists(int praise_hists) {
		this.praise_hists = praise_hists;
	}

	public String getActivity_date() {
		return activity_date;
	}

	public void setActivity_date(String activity_date) {
		this.activity_date = activity_date;
	}

	public int getIs_app_show() {
		return is_app_show;
	}

	public void setIs_app_show(int is_app_show) {
		this.is_app_show = is_app_show;
	}

	public String getResponsible_user_name() {
		return responsible_user_name;
	}

	public void setResponsible_user_name(String responsible_user_name) {
		this.responsible_user_name = responsible_user_name;
	}

	public String getAsd_id() {
		return asd_id;
	}

	public void setAsd_id(String asd_id) {
		this.asd_id = asd_id;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getOnly_member_join() {
		return only_member_join;
	}

	public void setOnly_member_join(int only_member_join) {
		this.only_member_join = only_member_join;
	}

	public List<ImageJsonBean> getImageList() {
		return imageList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * bean.
	 */
	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}

	public String getFriendly_time() {
		return friendly_time;
	}

	public void setFriendly_time(String friendly_time) {
		this.friendly_time = friendly_time;
	}

	@Override
	public String toString() {
		// Null references print as the text null, and imageList prints through its own toString,
		// which for standard lists calls each ImageJsonBean's toString.
		return "HomeMapBean [begin_time=" + begin_time + ", subject="
				+ subject + ", activity_place_name=" + activity_place_name
				+ ", activity_time=" + activity_time + ", image_json="
				+ image_json + ", org_id=" + org_id + ", praise_hists="
				+ praise_hists + ", activity_date=" + activity_date
				+ ", is_app_show=" + is_app_show
				+ ", responsible_user_name=" + responsible_user_name
				+ ", asd_id=" + asd_id + ", aed_id=" + aed_id + ", end_time="
				+ end_time + ", longitude=" + longitude + ", latitude="
				+ latitude + ", only_member_join=" + only_member_join
				+ ", friendly_time=" + friendly_time + ", imageList="
				+ imageList + "]";
	}

}
