/*
 * Holds one person entry: an ss_id, a praise count, cover image text, name, start date,
 * description, signature and a list of ImageJsonBean. It is Serializable with a fixed
 * serialVersionUID of 1, so serialized forms stay compatible across field changes unless the id is
 * changed. StylePersonDataBean carries it in lists, and StylePersonInfoAndroidData carries it
 * alone.
 */
package com.pellarex.zzorenda.bean.response.person;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

public class StylePersonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ss_id;
	
	/**
	 * A count kept as a String, so callers must parse it before comparing or summing.
	 */
	private String praise_hists;
	
	/**
	 * Raw text, separate from imageList; setting one does not fill the other, so each must be read
	 * on its own.
	 */
	private String cover_image_json;
	
	private String name;
	
	private String start_date;
	
	private String dsc;
	
	private String signature;
	
	/**
	 * May be null when the response omits it; getImageList returns the stored reference as is.
	 */
	private List<ImageJsonBean> imageList;

	public String getSs_id() {
		return ss_id;
	}

	public void setSs_id(String ss_id) {
		this.ss_id = ss_id;
	}

	public String getPraise_hists() {
		return praise_hists;
	}

	public void setPraise_hists(String praise_hists) {
		this.praise_hists = praise_hists;
	}

	public String getCover_image_json() {
		return cover_image_json;
	}

	public void setCover_image_json(String cover_image_json) {
		this.cover_image_json = cover_image_json;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getDsc() {
		return dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<ImageJsonBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageJsonBean> imageList) {
		this.imageList = imageList;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so null fields print as null and the list prints through
		// its own toString.
		return "StylePersonBean [ss_id=" + ss_id + ", praise_hists=" + praise_hists + ", cover_image_json=" + cover_image_json + ", name=" + name + ", start_date=" + start_date + ", dsc=" + dsc + ", signature=" + signature + ", imageList=" + imageList + "]";
	}
	
}
