/*
 * Holds one subordinate travel right from a reservation response as plain string fields, with
 * getters and setters that store and return values without checks. The flags can_book and
 * can_exchange and the counts quantity and a_quantity all stay as text. Callers therefore compare
 * flags against codes such as "Y" and parse the counts themselves. toString prints every field in
 * declaration order for logging.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

/**
 * 下级旅游权益Bean
 */

public class BookRight {
  private String unit_d9d;//  单位
  private String id;//  id
  private String can_book;//  是否可预订（Y=是）
  private String unit_d9d_name;//  单位名称
  private String name;//  权益名称
  /**
   * Kept as text rather than a number, so a null or non-numeric value passes through unchanged.
   * Any arithmetic on it, or on a_quantity, must parse the value and handle a failed parse at the
   * call site.
   */
  private String quantity;//  可用数量
  private String property_d9d;//  性质（WHOLE=整天,HALF_DAY=半天,TRIP=趟,NUM=次
  private String right_name_category_id;//  权益名称类别ID
  private String can_exchange;//  能否兑现（Y=可以）
  private String a_quantity;//  可预订数量

  public String getUnit_d9d() {
    return unit_d9d;
  }

  public void setUnit_d9d(String unit_d9d) {
    this.unit_d9d = unit_d9d;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getCan_book() {
    return can_book;
  }

  public void setCan_book(String can_book) {
    this.can_book = can_book;
  }

  public String getUnit_d9d_name() {
    return unit_d9d_name;
  }

  public void setUnit_d9d_name(String unit_d9d_name) {
    this.unit_d9d_name = unit_d9d_name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getQuantity() {
    return quantity;
  }

  public void setQuantity(String quantity) {
    this.quantity = quantity;
  }

  public String getProperty_d9d() {
    return property_d9d;
  }

  public void setProperty_d9d(String property_d9d) {
    this.property_d9d = property_d9d;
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
    // Null fields are appended as the word null, so an unset name prints as name='null'. That
    // looks the same as a server value of the literal text "null".
    final StringBuilder sb = new StringBuilder("BookRight{");
    sb.append("unit_d9d='").append(unit_d9d).append('\'');
    sb.append(", id='").append(id).append('\'');
    sb.append(", can_book='").append(can_book).append('\'');
    sb.append(", unit_d9d_name='").append(unit_d9d_name).append('\'');
    sb.append(", name='").append(name).append('\'');
    sb.append(", quantity='").append(quantity).append('\'');
    sb.append(", property_d9d='").append(property_d9d).append('\'');
    sb.append(", right_name_category_id='").append(right_name_category_id).append('\'');
    sb.append(", can_exchange='").append(can_exchange).append('\'');
    sb.append(", a_quantity='").append(a_quantity).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
