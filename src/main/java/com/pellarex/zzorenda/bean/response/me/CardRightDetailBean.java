/*
 * Holds one card-right entry as seven strings: two identifiers, a name, a unit name, two counts
 * and a detail link, each set and read with no checks.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;

public class CardRightDetailBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps the stream identifier stable when fields change, so Java
     * serialization accepts compatible changes such as added fields instead of rejecting old data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 会员权益id
     */
    private String member_right_ID;
    /**
     * 权益id
     */
    private String right_id;
    /**
     * 权益名称
     */
    private String rights_name;
    /**
     * 计量单位名称
     */
    private String unit_name;
    /**
     * 拥有张数
     */
    private String available_number;
    /**
     * 使用张数
     */
    private String quantity;
    /**
     * 说明页面
     */
    private String h5_url;

    public String getMember_right_ID() {
        return member_right_ID;
    }

    public void setMember_right_ID(String member_right_ID) {
        this.member_right_ID = member_right_ID;
    }

    public String getRight_id() {
        return right_id;
    }

    public void setRight_id(String right_id) {
        this.right_id = right_id;
    }

    public String getRights_name() {
        return rights_name;
    }

    public void setRights_name(String rights_name) {
        this.rights_name = rights_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getAvailable_number() {
        return available_number;
    }

    /**
     * Both counts are kept as text, so any arithmetic must parse them first; Integer.parseInt
     * throws NumberFormatException on null or non-numeric values.
     */
    public void setAvailable_number(String available_number) {
        this.available_number = available_number;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    @Override
    public String toString() {
        // Unlike the other beans, this uses square brackets and no quotes, so a record prints like
        // CardRightDetailBean [member_right_ID=null, right_id=null, ...], and appears in that form
        // inside CardRightBean's list output.
        return "CardRightDetailBean [member_right_ID=" + member_right_ID
                + ", right_id=" + right_id + ", rights_name=" + rights_name
                + ", unit_name=" + unit_name + ", available_number="
                + available_number + ", quantity=" + quantity + ", h5_url="
                + h5_url + "]";
    }
}
