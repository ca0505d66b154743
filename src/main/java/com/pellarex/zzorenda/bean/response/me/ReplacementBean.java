/*
 * Holds one exchange record as twelve strings: a site id and name, an exchange time, a right name
 * and id, a used count, a coupon title, a rich-text id, a read flag, an expiry date, a record id
 * and a detail link. Each getter and setter moves one field unchanged, with no checks and no
 * derived values. The class implements Serializable, and toString renders all twelve fields.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;

/**
 * 兑换记录
 *
 */
public class ReplacementBean implements Serializable{

    /**
     *  站点ID
     */
    private String cp_id;
    /**
     * 兑换时间
     */
    private String view_time;
    /**
     * 权益名称
     */
    private String right_name;
    /**
     * 使用张数
     */
    private String in_exchange_for_number;
    /**
     * 优惠券说明标题
     */
    private String title;
    /**
     * 站点
     */
    private String cp_name;
    /**
     * 富文本ID
     */
    private String rich_text_id;
    /**
     * 是否已读
     */
    private String is_read;
    /**
     * 兑换记录ID
     */
    private String rights_exchange_id;
    /**
     *  到期时间
     */
    private String expiry_date;
    /**
     * 兑换为优惠券的权益ID
     */
    private String in_exchange_for_rights_id;
    /**
     * 兑换记录
     */
    private String h5_url;

    /**
     * The class declares no serialVersionUID, so the JVM derives one from the class shape, and any
     * change to fields or members breaks reading earlier serialized copies.
     */
    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getRight_name() {
        return right_name;
    }

    public void setRight_name(String right_name) {
        this.right_name = right_name;
    }

    public String getIn_exchange_for_number() {
        return in_exchange_for_number;
    }

    /**
     * The used count is text, so parse it before arithmetic; Integer.parseInt rejects null and
     * non-numeric values with NumberFormatException.
     */
    public void setIn_exchange_for_number(String in_exchange_for_number) {
        this.in_exchange_for_number = in_exchange_for_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getRich_text_id() {
        return rich_text_id;
    }

    public void setRich_text_id(String rich_text_id) {
        this.rich_text_id = rich_text_id;
    }

    public String getIs_read() {
        return is_read;
    }

    /**
     * The read flag is stored as a string, so callers decide which text means read; setting it
     * changes nothing else.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    /**
     * The expiry date is raw text, so checking whether a record has expired needs parsing;
     * comparing strings orders correctly only when every value uses one fixed-width format.
     */
    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getIn_exchange_for_rights_id() {
        return in_exchange_for_rights_id;
    }

    public void setIn_exchange_for_rights_id(String in_exchange_for_rights_id) {
        this.in_exchange_for_rights_id = in_exchange_for_rights_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getRights_exchange_id() {
        return rights_exchange_id;
    }

    /**
     * The accessors for rights_exchange_id come last here, and its value also prints last in
     * toString, although the field is declared ninth.
     */
    public void setRights_exchange_id(String rights_exchange_id) {
        this.rights_exchange_id = rights_exchange_id;
    }

    @Override
    public String toString() {
        // Values are single-quoted, so a null field prints as 'null' and looks the same as the
        // text null.
        final StringBuilder sb = new StringBuilder("ReplacementBean{");
        sb.append("cp_id='").append(cp_id).append('\'');
        sb.append(", view_time='").append(view_time).append('\'');
        sb.append(", right_name='").append(right_name).append('\'');
        sb.append(", in_exchange_for_number='").append(in_exchange_for_number).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", cp_name='").append(cp_name).append('\'');
        sb.append(", rich_text_id='").append(rich_text_id).append('\'');
        sb.append(", is_read='").append(is_read).append('\'');
        sb.append(", expiry_date='").append(expiry_date).append('\'');
        sb.append(", in_exchange_for_rights_id='").append(in_exchange_for_rights_id).append('\'');
        sb.append(", h5_url='").append(h5_url).append('\'');
        sb.append(", rights_exchange_id='").append(rights_exchange_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
