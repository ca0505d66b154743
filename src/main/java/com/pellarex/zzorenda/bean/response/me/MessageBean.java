/*
 * Carries one message as nine strings: identifiers, a title and body, a jump type, a link, a
 * source module, an organization id and a read flag. No field is derived from another, and setters
 * accept any value, null included; unlike several sibling beans the class does not implement
 * Serializable.
 */
package com.pellarex.zzorenda.bean.response.me;

public class MessageBean {
    /**
     * 消息ID
     */
    private String mpm_id;
    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息内容
     */
    private String msg_body;
    /**
     * 消息类型  ①	推送消息类型， APP跳转模块
     */
    private String jump_type;
    /**
     * 链接详情
     */
    private String h5_url;
    /**
     * 消息来源ID
     */
    private String app_module_id;
    /**
     * 富文本ID
     */
    private String pk_id;
    /**
     * 组织ID
     */
    private String org_id;

    /**
     * 是否已读
     */
    private String is_view;


    public String getMpm_id() {
        return mpm_id;
    }

    public void setMpm_id(String mpm_id) {
        this.mpm_id = mpm_id;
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

    /**
     * jump_type is free text that nothing here checks against a set of values, so code that routes
     * on it must handle unknown or null types.
     */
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

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getIs_view() {
        return is_view;
    }

    /**
     * The read flag is a string, not a boolean; setting it changes no other field, and callers
     * decide which text counts as read.
     */
    public void setIs_view(String is_view) {
        this.is_view = is_view;
    }

    @Override
    public String toString() {
        // Prints every field single-quoted in declaration order, including the full msg_body, so
        // long bodies make long log lines.
        final StringBuilder sb = new StringBuilder("MessageBean{");
        sb.append("mpm_id='").append(mpm_id).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", msg_body='").append(msg_body).append('\'');
        sb.append(", jump_type='").append(jump_type).append('\'');
        sb.append(", h5_url='").append(h5_url).append('\'');
        sb.append(", app_module_id='").append(app_module_id).append('\'');
        sb.append(", pk_id='").append(pk_id).append('\'');
        sb.append(", org_id='").append(org_id).append('\'');
        sb.append(", is_view='").append(is_view).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
