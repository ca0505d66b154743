/*
 * Holds one order as twelve strings: a CP id and name, an order id, arrival and booking times, a
 * detail link, and three code-and-name pairs for category, source and status. Each accessor reads
 * or writes one field with no checks, no field is computed from another, and the class does not
 * implement Serializable.
 */
package com.pellarex.zzorenda.bean.response.me;

public class OrderBean {
    /**CP ID*/
    private String  cp_id;
    /**订单ID*/
    private String  book_order_id;
    /**到达时间*/
    private String  begin_time;
    /**CP名称*/
    private String  cp_name;
    /**订单类型名称*/
    private String  order_category_name;
    /**下订时间*/
    private String  book_order_time;
    /**订单来源*/
    private String  order_source;
    /**h5_url*/
    private String  h5_url;
    /**订单来源名称*/
    private String  order_source_name;
    /**订单状态name*/
    private String  order_status_name;
    /**订单状态*/
    private String  order_status;
    /**订单类型*/
    private String  order_category;

    public String getCp_id() {
        return cp_id;
    }

    /**
     * cp_id and cp_name are set independently, so a caller that changes one must also change the
     * other to keep them matching.
     */
    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getBook_order_id() {
        return book_order_id;
    }

    public void setBook_order_id(String book_order_id) {
        this.book_order_id = book_order_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    /**
     * Both times are raw text in whatever format the setter received; sorting orders by them needs
     * parsing, since string order matches time order only for one fixed-width format.
     */
    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getOrder_category_name() {
        return order_category_name;
    }

    public void setOrder_category_name(String order_category_name) {
        this.order_category_name = order_category_name;
    }

    public String getBook_order_time() {
        return book_order_time;
    }

    public void setBook_order_time(String book_order_time) {
        this.book_order_time = book_order_time;
    }

    public String getOrder_source() {
        return order_source;
    }

    /**
     * order_source has a matching order_source_name, and nothing links the two, so updating only
     * the code leaves the old name in place.
     */
    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getOrder_source_name() {
        return order_source_name;
    }

    public void setOrder_source_name(String order_source_name) {
        this.order_source_name = order_source_name;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * Likewise, setting order_status leaves order_status_name untouched, so anything showing the
     * name would still show the previous state.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_category() {
        return order_category;
    }

    /**
     * order_category and order_category_name follow the same independent-pair rule, and neither is
     * checked against known values.
     */
    public void setOrder_category(String order_category) {
        this.order_category = order_category;
    }

    @Override
    public String toString() {
        // All twelve fields print single-quoted in declaration order, so a fresh instance gives
        // OrderBean{cp_id='null', book_order_id='null', ...}.
        final StringBuilder sb = new StringBuilder("OrderBean{");
        sb.append("cp_id='").append(cp_id).append('\'');
        sb.append(", book_order_id='").append(book_order_id).append('\'');
        sb.append(", begin_time='").append(begin_time).append('\'');
        sb.append(", cp_name='").append(cp_name).append('\'');
        sb.append(", order_category_name='").append(order_category_name).append('\'');
        sb.append(", book_order_time='").append(book_order_time).append('\'');
        sb.append(", order_source='").append(order_source).append('\'');
        sb.append(", h5_url='").append(h5_url).append('\'');
        sb.append(", order_source_name='").append(order_source_name).append('\'');
        sb.append(", order_status_name='").append(order_status_name).append('\'');
        sb.append(", order_status='").append(order_status).append('\'');
        sb.append(", order_category='").append(order_category).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
