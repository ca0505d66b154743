/*
 * Holds one subordinate banquet-hall entry as three strings: dinner name, ds_setting_id and menu
 * name. The setters store values unchecked, and toString prints all three for logging.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

/**
 * 下级宴会厅bean
 */

public class RepastDinnerBean {
  private String dinner_name;
  private String ds_setting_id;
  private String menu_name;

  public String getDinner_name() {
    return dinner_name;
  }

  public void setDinner_name(String dinner_name) {
    this.dinner_name = dinner_name;
  }

  public String getDs_setting_id() {
    return ds_setting_id;
  }

  public void setDs_setting_id(String ds_setting_id) {
    this.ds_setting_id = ds_setting_id;
  }

  public String getMenu_name() {
    return menu_name;
  }

  public void setMenu_name(String menu_name) {
    this.menu_name = menu_name;
  }

  @Override
  public String toString() {
    // Null fields appear as 'null' inside the quotes, for example menu_name='null'.
    final StringBuilder sb = new StringBuilder("RepastDinnerBean{");
    sb.append("dinner_name='").append(dinner_name).append('\'');
    sb.append(", ds_setting_id='").append(ds_setting_id).append('\'');
    sb.append(", menu_name='").append(menu_name).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
