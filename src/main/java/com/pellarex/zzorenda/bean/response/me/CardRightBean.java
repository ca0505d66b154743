/*
 * Groups one kind of card right, with its name, an icon link and right_property_d9d, together with
 * a list of CardRightDetailBean entries; each field is stored and returned as given.
 */
package com.pellarex.zzorenda.bean.response.me;

import java.util.List;

/**
 * Not Serializable itself, although the CardRightDetailBean entries in its list are.
 */
public class CardRightBean {
    private String right_property_d9d;
    private String right_property_name;
    private String icon_url;
    private List<CardRightDetailBean> list;


    public String getRight_property_d9d() {
        return right_property_d9d;
    }

    public void setRight_property_d9d(String right_property_d9d) {
        this.right_property_d9d = right_property_d9d;
    }

    public String getRight_property_name() {
        return right_property_name;
    }

    public void setRight_property_name(String right_property_name) {
        this.right_property_name = right_property_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public List<CardRightDetailBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getList; a
     * null list is kept and prints as list=null in toString.
     */
    public void setList(List<CardRightDetailBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CardRightBean{");
        sb.append("right_property_d9d='").append(right_property_d9d).append('\'');
        sb.append(", right_property_name='").append(right_property_name).append('\'');
        sb.append(", icon_url='").append(icon_url).append('\'');
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
