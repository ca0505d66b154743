package com.pellarex.zzorenda.bean.response.tribe;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 小山村BEAN
 */
public class TribeInfoBean implements Serializable {
	
	/**
	 * Kept at 1L so earlier serialized forms still deserialize. This class repeats settlement_id,
	 * settlement_name and the image fields of SettlementBean, but the two types are unrelated, so
	 * a field change in one is not carried to the other.
	 */
	private static final long serialVersionUID = 1L;
	/**	小山村_ID **/
	private String	settlement_id;
	/**	公司LOGO的JSON **/
	private String	logo_json;
	/**	公司标题 **/
	private String	settlement_name;
	/**	公司封面图的JSON格式**/
	private String	cover_image_json;
	/**	公司简述 **/
	private String	dsc;
	/**	宗旨 **/
	private String	purpose;
	/**	愿景<br></br>(可空) **/
	private String	dream;
	/**	富文本ID **/
	private String	rich_text_id;
	/**	公司App端分享地址 **/
	private String	share_url;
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
	 * @return the dsc
	 */
	public String getDsc() {
		return dsc;
	}
	/**
	 * @param dsc the dsc to set
	 */
	public void setDsc(String dsc) {
		this.dsc = dsc;
	}
	/**
	 * @return the purpose
	 */
	public String getPurpose() {
		return purpose;
	}
	/**
	 * @param purpose the purpose to set
	 */
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	/**
	 * @return the dream
	 */
	public String getDream() {
		return dream;
	}
	/**
	 * @param dream the dream to set
	 */
	public void setDream(String dream) {
		// dream may be empty on the response, and this setter takes null as is; toString then
		// prints dream=null.
		this.dream = dream;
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
	 * @return the logoList
	 */
	public List<ImageJsonBean> getLogoList() {
		return logoList;
	}
	/**
	 * @param logoList the logoList to set
	 */
	public void setLogoList(List<ImageJsonBean> logoList) {
		// Holds the caller's list reference. logoList and logo_json are set independently and may
		// disagree; the same holds for coverList and cover_image_json.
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
		// Prints all eleven fields, including share_url and both lists, so the output grows with
		// the list contents.
		return "TribeInfoBean [settlement_id=" + settlement_id
				+ ", logo_json=" + logo_json + ", settlement_name="
				+ settlement_name + ", cover_image_json=" + cover_image_json
				+ ", dsc=" + dsc + ", purpose=" + purpose + ", dream=" + dream
				+ ", rich_text_id=" + rich_text_id + ", share_url=" + share_url
				+ ", logoList=" + logoList + ", coverList=" + coverList + "]";
	}

}
