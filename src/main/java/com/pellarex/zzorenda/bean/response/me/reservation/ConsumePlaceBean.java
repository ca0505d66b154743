/*
 * Parcelable group pairing an org_name with its list of places, so it can travel in an Intent.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个单位（组织）及其消费地点
 */
public class ConsumePlaceBean implements Parcelable {
	private String org_name;
	private List<ConsumePlaceItemBean> list;

	public String getOrg_name() {
		return org_name;
	}

	public List<ConsumePlaceItemBean> getList() {
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the string first and then the typed list; createFromParcel must read them back in
	 * exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(org_name);
		dest.writeTypedList(list);
	}

	public static final Creator<ConsumePlaceBean> CREATOR = new Creator<ConsumePlaceBean>() {
		@Override
		public ConsumePlaceBean createFromParcel(Parcel source) {
			ConsumePlaceBean bean = new ConsumePlaceBean();
			bean.org_name = source.readString();
			// readTypedList fills a list it is given rather than creating one, so an empty list is
			// made first.
			bean.list = new ArrayList<ConsumePlaceItemBean>();
			source.readTypedList(bean.list, ConsumePlaceItemBean.CREATOR);
			return bean;
		}

		@Override
		public ConsumePlaceBean[] newArray(int size) {
			return new ConsumePlaceBean[size];
		}
	};
}
