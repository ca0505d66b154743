/*
 * Plain data holder for one push message: message-centre id, unread count, title, body, jump type,
 * and the target web address, module id or record id. Every field is a String, including the count
 * and the jump type, and the setters store values unchecked. Unlike the response beans it does not
 * implement Serializable, so it cannot be passed where a Serializable value is required.
 */
package com.pellarex.zzorenda.bean.response;

public class PushBean {
    private String mpm_id; // 消息中心
    private String non_reads; // 消息未读数目
    private String title; // 标题
    private String msg_body; // 消息内容
    private String jump_type; // 跳转类型 1:文字消息 2:传递的h5网页地址，3： 特定模块 4:活动
    /**
     * Only relevant for the H5 jump type, but nothing here checks it against jump_type, so any
     * combination can be stored.
     */
    private String h5_url;
    private String app_module_id;// 模块id
    /**
     * Kept as an opaque string with no check or conversion.
     */
    private String pk_id;

    public String getMpm_id() {
        return mpm_id;
    }

    public void setMpm_id(String mpm_id) {
        this.mpm_id = mpm_id;
    }

    public String getNon_reads() {
        return non_reads;
    }

    public void setNon_reads(String non_reads) {
        this.non_reads = non_reads;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(String msg_body) {
        this.msg_body = msg_body;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getApp_module_id() {
        return app_module_id;
    }

    public void setApp_module_id(String app_module_id) {
        this.app_module_id = app_module_id;
    }

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    /**
     * Wraps each value in single quotes; a null field prints as the text null inside them, for
     * example title='null', so a missing value and the literal word look the same.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushBean{");
        sb.append("mpm_id='").append(mpm_id).append('\'');
        sb.append(", non_reads='").append(non_reads).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", msg_body='").append(msg_body).append('\'');
        sb.append(", jump_type='").append(jump_type).append('\'');
        sb.append(", h5_url='").append(h5_url).append('\'');
        sb.append(", app_module_id='").append(app_module_id).append('\'');
        sb.append(", pk_id='").append(pk_id).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
