/*
 * Holds one consumption record as six strings: an identifier, a project id and name, a time, an
 * amount and a detail link; every accessor stores or returns the raw text.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;

/**
 * 消费明细列表
 *
 */
public class CheckBean implements Serializable {
    /**
     * The fixed serialVersionUID gives CheckDataBean lists holding these records a stable
     * serialized form across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 消费记录
     */
    private String consume_id;
    /**
     * 项目ID
     */
    private String cp_id;
    /**
     * 项目名称
     */
    private String cp_name;

    /**
     * 消费时间
     */
    private String consume_dated;
    /**
     * 消费金额
     */
    private String consume_money;
    /**
     * 消费详情URL
     */
    private String h5_url;

    public String getConsume_id() {
        return consume_id;
    }

    public void setConsume_id(String consume_id) {
        this.consume_id = consume_id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getConsume_dated() {
        return consume_dated;
    }

    public void setConsume_dated(String consume_dated) {
        this.consume_dated = consume_dated;
    }

    public String getConsume_money() {
        return consume_money;
    }

    /**
     * The amount is text, so totals need parsing; parsing into java.math.BigDecimal keeps a value
     * such as 0.10 exact, where double arithmetic would round it.
     */
    public void setConsume_money(String consume_money) {
        this.consume_money = consume_money;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    @Override
    public String toString() {
        // Output starts with the label CheckListBean, so log searches must use that text rather
        // than the class name; values are single-quoted and nulls print as 'null'.
        final StringBuilder sb = new StringBuilder("CheckListBean{");
        sb.append("consume_id='").append(consume_id).append('\'');
        sb.append(", cp_id='").append(cp_id).append('\'');
        sb.append(", cp_name='").append(cp_name).append('\'');
        sb.append(", consume_dated='").append(consume_dated).append('\'');
        sb.append(", consume_money='").append(consume_money).append('\'');
        sb.append(", h5_url='").append(h5_url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
