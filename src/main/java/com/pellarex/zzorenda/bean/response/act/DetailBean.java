/*
 * Serializable holder for one activity's details: subject, organiser and settlement, place and
 * coordinates, dates and times, headcount limits, share and H5 addresses, and the cover images.
 * Most values are Strings. The coordinates are doubles and the headcounts and membership flag are
 * ints, so those start at 0 rather than null. Every setter stores its argument unchecked, and no
 * method relates one field to another; consistency is left to whoever fills the bean. The cover
 * appears twice, as raw JSON text and as a parsed list, and the two are independent.
 */
package com.pellarex.zzorenda.bean.response.act;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情数据
*/

public class DetailBean implements Serializable{

	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	
	private String organize_org_name; //组织单位名
	private String  begin_time;//开始时间
	/**
	 * Raw cover text stored separately from coverList; setting one leaves the other as it was, so
	 * the two can disagree.
	 */
	private String  cover_image_json;//图片json
	private String  settlement_name;//所属组织单位名称
	private String  subject;   //活动名称
	/**
	 * Free-form time text stored next to begin_time and end_time; nothing here derives one from
	 * the others.
	 */
	private String  activity_time;
	private String  activity_place; //活动地址
	/**
	 * A count kept as a String, so callers must parse it and handle null or non-numeric text.
	 */
	private String  praise_hists; //浏览量（点赞数）
	private String  activity_date; //活动日期
	private String  asd_id;   //开始时间
	private String  aed_id;  //  结束时间
	private String  end_time;
	private String  responsible_user_name;  //负责人
	private String  share_url;     //地址
	private String   rich_text_id;    //图文id
	/**
	 * Primitive doubles start at 0.0, which is itself a valid coordinate, so an unset location
	 * cannot be told apart from a real point at 0.0, 0.0.
	 */
	private double longitude; //经度
	private double latitude; //纬度
	/**
	 * Nothing keeps min at or below max, or people_count within them; for example, min 10 with max
	 * 5 is stored exactly as given.
	 */
	private int people_count_max; //活动人数上限
	private int people_count_min; //活动人数下限
	/**
	 * Held as an int that is 0 until set; the setter accepts any value unchecked.
	 */
	private int only_member_join; //活动参与人员须/不须注册
	/**
	 * Both ids are opaque strings, passed through with no format check.
	 */
	private String customer_segmentation;//目标客户群id
	private String settlement_id;//组织单位id
	/**
	 * A second address alongside share_url; the two are set independently and never compared.
	 */
	private String h5_url;
	private String activity_flow;
	private int people_count; //活动参与人数
	
	/**
	 * The parsed cover images, held apart from cover_image_json.
	 */
	private List<ImageJsonBean> coverList;//封面图json 列表
	
	public String getOrganize_org_name() {
		return organize_org_name;
	}
	public void setOrganize_org_name(String organize_org_name) {
		this.organize_org_name = organize_org_name;
	}
	
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCover_image_json() {
		return cover_image_json;
	}
	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}
	public String getSettlement_name() {
		return settlement_name;
	}
	public void setSettlement_name(String settlement_name) {
		this.settlement_name = settlement_name;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getActivity_time() {
		return activity_time;
	}
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
	public String getActivity_place() {
		return activity_place;
	}
	public void setActivity_place(String activity_place) {
		this.activity_place = activity_place;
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
	public String getAsd_id() {
		return asd_id;
	}
	public void setAsd_id(String asd_id) {
		this.asd_id = asd_id;
	}
	public String getAed_id() {
		return aed_id;
	}
	public void setAed_id(String aed_id) {
		this.aed_id = aed_id;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	
	public String getResponsible_user_name() {
		return responsible_user_name;
	}
	public void setResponsible_user_name(String responsible_user_name) {
		this.responsible_user_name = responsible_user_name;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	
	
	
	public String getRich_text_id() {
		return rich_text_id;
	}
	public void setRich_text_id(String rich_text_id) {
		this.rich_text_id = rich_text_id;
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
	public int getPeople_count_max() {
		return people_count_max;
	}
	public void setPeople_count_max(int people_count_max) {
		this.people_count_max = people_count_max;
	}
	public int getPeople_count_min() {
		return people_count_min;
	}
	public void setPeople_count_min(int people_count_min) {
		this.people_count_min = people_count_min;
	}
	public int getOnly_member_join() {
		return only_member_join;
	}
	public void setOnly_member_join(int only_member_join) {
		this.only_member_join = only_member_join;
	}
	public String getCustomer_segmentation() {
		return customer_segmentation;
	}
	public void setCustomer_segmentation(String customer_segmentation) {
		this.customer_segmentation = customer_segmentation;
	}
	public String getSettlement_id() {
		return settlement_id;
	}
	public void setSettlement_id(String settlement_id) {
		this.settlement_id = settlement_id;
	}
	public String getH5_url() {
		return h5_url;
	}
	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}
	public String getActivity_flow() {
		return activity_flow;
	}
	public void setActivity_flow(String activity_flow) {
		this.activity_flow = activity_flow;
	}
	public int getPeople_count() {
		return people_count;
	}
	public void setPeople_count(int people_count) {
		this.people_count = people_count;
	}
	/**
	 * Returns the stored list itself rather than a copy, so a caller who edits it changes this
	 * bean.
	 */
	public List<ImageJsonBean> getCoverList() {
		return coverList;
	}
	public void setCoverList(List<ImageJsonBean> coverList) {
		this.coverList = coverList;
	}
	/**
	 * Concatenates every field in order. Nulls print as null and numbers in Java's default form,
	 * so a bean with nothing set shows latitude=0.0 and people_count_max=0, and the cover list is
	 * rendered through its own toString.
	 */
	@Override
	public String toString() {
		return "DetailBean [organize_org_name=" + organize_org_name
				+ ", begin_time=" + begin_time + ", cover_image_json="
				+ cover_image_json + ", settlement_name=" + settlement_name
				+ ", subject=" + subject + ", activity_time=" + activity_time
				+ ", activity_place=" + activity_place + ", praise_hists="
				+ praise_hists + ", activity_date=" + activity_date
				+ ", asd_id=" + asd_id + ", aed_id=" + aed_id + ", end_time="
				+ end_time + ", responsible_user_name=" + responsible_user_name
				+ ", share_url=" + share_url + ", rich_text_id=" + rich_text_id
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", people_count_max=" + people_count_max
				+ ", people_count_min=" + people_count_min
				+ ", only_member_join=" + only_member_join
				+ ", customer_segmentation=" + customer_segmentation
				+ ", settlement_id=" + settlement_id + ", h5_url=" + h5_url
				+ ", activity_flow=" + activity_flow + ", people_count="
				+ people_count + ", coverList=" + coverList + "]";
	}

    
}
