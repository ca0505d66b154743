/*
 * Holds one right attached to a check-in activity, with the same ten string fields as BookRight in
 * a different order. This class neither extends nor shares a type with BookRight, so a field added
 * to one must be added to the other by hand. The setters store values unchecked, and the flags and
 * counts are left for callers to interpret. toString prints the fields in declaration order.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

/**
 * 签到活动权益
 */

public class CheckInItem {
  private String id;// id
  private String unit_d9d;// 单位id
  private String unit_d9d_name;// 单位名称
  private String can_book;//  是否可预订（Y=是）
  private String name;//  权益名称
  private String property_d9d;//  性质（WHOLE=整天,HALF_DAY=半天,TRIP=趟,NUM=次
  /**
   * Stored as text like a_quantity, so callers must parse it and decide what a missing or
   * non-numeric count means.
   */
  private String quantity;//  可用数量
  private String right_name_category_id;//  权益名称类别ID
  private String can_exchange;//  能否兑现（Y=可以）
  private String a_quantity;//  可预订数量

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUnit_d9d() {
    return unit_d9d;
  }

  public void setUnit_d9d(String unit_d9d) {
    this.unit_d9d = unit_d9d;
  }

  public String getUnit_d9d_name() {
    return unit_d9d_name;
  }

  public void setUnit_d9d_name(String unit_d9d_name) {
    this.unit_d9d_name = unit_d9d_name;
  }

  public String getCan_book() {
    return can_book;
  }

  public void setCan_book(String can_book) {
    this.can_book = can_book;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getProperty_d9d() {
    return property_d9d;
  }

  public void setProperty_d9d(String property_d9d) {
    this.property_d9d = property_d9d;
  }

  public String getQuantity() {
    return quantity;
  }

  public void setQuantity(String quantity) {
    this.quantity = quantity;
  }

  public String getRight_name_category_id() {
    return right_name_category_id;
  }

  public void setRight_name_category_id(String right_name_category_id) {
    this.right_name_category_id = right_name_category_id;
  }

  public String getCan_exchange() {
    return can_exchange;
  }

  public void setCan_exchange(String can_exchange) {
    this.can_exchange = can_exchange;
  }

  public String getA_quantity() {
    return a_quantity;
  }

  public void setA_quantity(String a_quantity) {
    this.a_quantity = a_quantity;
  }

  @Override
  public String toString() {
    // The prefix is the class name, and null fields print as 'null' inside the quotes, for example
    // can_book='null'.
    final StringBuilder sb = new StringBuilder("CheckInItem{");
    sb.append("id='").append(id).append('\'');
    sb.append(", unit_d9d='").append(unit_d9d).append('\'');
    sb.append(", unit_d9d_name='").append(unit_d9d_name).append('\'');
    sb.append(", can_book='").append(can_book).append('\'');
    sb.append(", name='").append(name).append('\'');
    sb.append(", property_d9d='").append(property_d9d).append('\'');
    sb.append(", quantity='").append(quantity).append('\'');
    sb.append(", right_name_category_id='").append(right_name_category_id).append('\'');
    sb.append(", can_exchange='").append(can_exchange).append('\'');
    sb.append(", a_quantity='").append(a_quantity).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
