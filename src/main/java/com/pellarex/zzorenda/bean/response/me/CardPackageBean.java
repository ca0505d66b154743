/*
 * Holds one card record for a member as ten plain strings: activation, status, card type, begin
 * and invalid dates, and identifiers. Every getter returns its field unchanged and every setter
 * overwrites it without checks, so null or any text is kept as given; toString renders all ten
 * fields for logs.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and makes earlier serialized instances unreadable.
 */
public class CardPackageBean implements Serializable{

    /**
     * Holds text rather than a boolean, so callers must compare the string themselves; nothing
     * here defines which values mean activated.
     */
    private String is_activated;
    private String status_name;
    private String member_status_id;
    private String status_id;
    /**
     * Both date fields are raw text with no parsing, so their format is whatever the setter
     * received, and comparing them needs parsing first.
     */
    private String begin_date;
    private String card_type_id;
    private String card_id;
    private String invalid_date;
    private String card_name;
    private String member_id;

    public String getIs_activated() {
        return is_activated;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getMember_status_id() {
        return member_status_id;
    }

    public void setMember_status_id(String member_status_id) {
        this.member_status_id = member_status_id;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(String card_type_id) {
        this.card_type_id = card_type_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getInvalid_date() {
        return invalid_date;
    }

    public void setInvalid_date(String invalid_date) {
        this.invalid_date = invalid_date;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a fresh instance prints
        // CardPackageBean{is_activated='null', status_name='null', ...} and a null field looks the
        // same as the text null.
        final StringBuilder sb = new StringBuilder("CardPackageBean{");
        sb.append("is_activated='").append(is_activated).append('\'');
        sb.append(", status_name='").append(status_name).append('\'');
        sb.append(", member_status_id='").append(member_status_id).append('\'');
        sb.append(", status_id='").append(status_id).append('\'');
        sb.append(", begin_date='").append(begin_date).append('\'');
        sb.append(", card_type_id='").append(card_type_id).append('\'');
        sb.append(", card_id='").append(card_id).append('\'');
        sb.append(", invalid_date='").append(invalid_date).append('\'');
        sb.append(", card_name='").append(card_name).append('\'');
        sb.append(", member_id='").append(member_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
