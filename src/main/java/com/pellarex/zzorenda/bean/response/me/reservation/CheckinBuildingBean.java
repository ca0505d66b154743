/*
 * Holds one entry of a housing list: building and house-style names, an orientation code with its
 * display name, two ids, a deduction rate, and paired in/out counts. Every field is a String and
 * the accessors only store and return. No count is checked against another, so available_out and
 * a_out can disagree and callers must handle that. toString writes all eleven fields in
 * declaration order.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

/**
 * 房源列表bean
 */

public class CheckinBuildingBean {
  private String building_name;// 楼座名称
  private String orientations_d9d;//  朝向
  /**
   * Stored as given with no format check; it is one of two ids in this bean, the other being
   * hs_list_id.
   */
  private String accommodation_id;
  private String available_out;//  空余量
  private String a_out;//  可用量
  /**
   * Named as the counterpart of available_out, just as a_in pairs with a_out; nothing in this
   * class links or validates the pairs.
   */
  private String available_in;
  private String house_style_name;
  /**
   * A coefficient kept as text, so a value such as "0.8" must be parsed before use, and a parse
   * failure is the caller's to handle.
   */
  private String deduction_rate;//  费用系数
  private String orientations_name;//  朝向
  private String a_in;
  private String hs_list_id;

  public String getBuilding_name() {
    return building_name;
  }

  public void setBuilding_name(String building_name) {
    this.building_name = building_name;
  }

  public String getOrientations_d9d() {
    return orientations_d9d;
  }

  public void setOrientations_d9d(String orientations_d9d) {
    this.orientations_d9d = orientations_d9d;
  }

  public String getAccommodation_id() {
    return accommodation_id;
  }

  public void setAccommodation_id(String accommodation_id) {
    this.accommodation_id = accommodation_id;
  }

  public String getAvailable_out() {
    return available_out;
  }

  public void setAvailable_out(String available_out) {
    this.available_out = available_out;
  }

  public String getA_out() {
    return a_out;
  }

  public void setA_out(String a_out) {
    this.a_out = a_out;
  }

  public String getAvailable_in() {
    return available_in;
  }

  public void setAvailable_in(String available_in) {
    this.available_in = available_in;
  }

  public String getHouse_style_name() {
    return house_style_name;
  }

  public void setHouse_style_name(String house_style_name) {
    this.house_style_name = house_style_name;
  }

  public String getDeduction_rate() {
    return deduction_rate;
  }

  public void setDeduction_rate(String deduction_rate) {
    this.deduction_rate = deduction_rate;
  }

  public String getOrientations_name() {
    return orientations_name;
  }

  public void setOrientations_name(String orientations_name) {
    this.orientations_name = orientations_name;
  }

  public String getA_in() {
    return a_in;
  }

  public void setA_in(String a_in) {
    this.a_in = a_in;
  }

  public String getHs_list_id() {
    return hs_list_id;
  }

  public void setHs_list_id(String hs_list_id) {
    this.hs_list_id = hs_list_id;
  }

  @Override
  public String toString() {
    // Null fields print as 'null' in quotes, so an unset a_in and a server string "null" look the
    // same in logs.
    final StringBuilder sb = new StringBuilder("CheckinBuildingBean{");
    sb.append("building_name='").append(building_name).append('\'');
    sb.append(", orientations_d9d='").append(orientations_d9d).append('\'');
    sb.append(", accommodation_id='").append(accommodation_id).append('\'');
    sb.append(", available_out='").append(available_out).append('\'');
    sb.append(", a_out='").append(a_out).append('\'');
    sb.append(", available_in='").append(available_in).append('\'');
    sb.append(", house_style_name='").append(house_style_name).append('\'');
    sb.append(", deduction_rate='").append(deduction_rate).append('\'');
    sb.append(", orientations_name='").append(orientations_name).append('\'');
    sb.append(", a_in='").append(a_in).append('\'');
    sb.append(", hs_list_id='").append(hs_list_id).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
