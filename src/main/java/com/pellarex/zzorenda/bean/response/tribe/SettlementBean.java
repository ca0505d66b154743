package com.pellarex.zzorenda.bean.response.tribe;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 小山村BEAN
 */
public class SettlementBean implements Serializable {

	/**
	 * Kept at 1L so instances serialized earlier still deserialize after compatible field changes;
	 * changing it makes Java serialization reject those stored forms.
	 */
	private static final long serialVersionUID = 1L;
	/**	小山村_ID **/
	private String settlement_id;
	/**	小山村名称 **/
	private String settlement_name;
	/**	公司LOGO的JSON **/
	private String logo_json;
	/**	公司封面图的JSON **/
	private String cover_image_json;
	/**	LOGO集合 **/
	private List<ImageJsonBean> logoList;
	/**	封面集合 **/
	private List<ImageJsonBean> coverList;
	
	/**
	 * @return the settlement_id
	 */
	public String getSettlement_id() {
		return settlement_id;
	}
	/**
	 * @param settlement_id the settlement_id to set
	 */
	public void setSettlement_id(String settlement_id) {
		this.settlement_id = settlement_id;
	}
	/**
	 * @return the settlement_name
	 */
	public String getSettlement_name() {
		return settlement_name;
	}
	/**
	 * @param settlement_name the settlement_name to set
	 */
	public void setSettlement_name(String settlement_name) {
		this.settlement_name = settlement_name;
	}
	/**
	 * @return the logo_json
	 */
	public String getLogo_json() {
		return logo_json;
	}
	/**
	 * @param logo_json the logo_json to set
	 */
	public void setLogo_json(String logo_json) {
		this.logo_json = logo_json;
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
	 * @return the logoList
	 */
	public List<ImageJsonBean> getLogoList() {
		// Nothing in this class ties logo_json to logoList or cover_image_json to coverList. Each
		// one is set on its own, so a pair can disagree.
		return logoList;
	}
	/**
	 * @param logoList the logoList to set
	 */
	public void setLogoList(List<ImageJsonBean> logoList) {
		// Stores the caller's list reference as given, so later changes to that list show through
		// getLogoList.
		this.logoList = logoList;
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
		this.coverList = coverList;
	}
	@Override
	public String toString() {
		// Lists print through their elements' own toString, and a null field prints as null.
		return "SettlementBean [settlement_id=" + settlement_id
				+ ", settlement_name=" + settlement_name + ", logo_json="
				+ logo_json + ", cover_image_json=" + cover_image_json
				+ ", logoList=" + logoList + ", coverList=" + coverList + "]";
	}
	
}
