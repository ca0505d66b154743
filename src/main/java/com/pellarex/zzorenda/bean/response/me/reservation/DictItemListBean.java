/*
 * Groups a list of DictItemBean entries under one dict_id. The class is Serializable but declares
 * no serialVersionUID, so the JVM derives one from the class shape. Adding or removing a field
 * changes that id.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

import java.io.Serializable;
import java.util.List;

public class DictItemListBean implements Serializable {
  private List<DictItemBean> items;
  private String dict_id;

  public List<DictItemBean> getItems() {
    return items;
  }

  public void setItems(List<DictItemBean> items) {
    this.items = items;
  }

  public String getDict_id() {
    return dict_id;
  }

  public void setDict_id(String dict_id) {
    this.dict_id = dict_id;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("DictItemListBean{");
    // Uses the list's own toString; a null list prints items=null.
    sb.append("items=").append(items);
    sb.append(", dict_id='").append(dict_id).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
