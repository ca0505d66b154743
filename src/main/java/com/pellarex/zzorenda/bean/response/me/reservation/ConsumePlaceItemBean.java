/*
 * Parcelable consumption place holding a cp_id and a name; it is the element type of
 * ConsumePlaceBean's list.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消费地点
 */
public class ConsumePlaceItemBean implements Parcelable {
	private String cp_id;
	private String name;

	public String getCp_id() {
		return cp_id;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here, cp_id and then name, is the order createFromParcel reads them back;
	 * changing one requires changing the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cp_id);
		dest.writeString(name);
	}

	public static final Creator<ConsumePlaceItemBean> CREATOR = new Creator<ConsumePlaceItemBean>() {
		@Override
		public ConsumePlaceItemBean createFromParcel(Parcel source) {
			ConsumePlaceItemBean bean = new ConsumePlaceItemBean();
			bean.cp_id = source.readString();
			bean.name = source.readString();
			return bean;
		}

		@Override
		public ConsumePlaceItemBean[] newArray(int size) {
			return new ConsumePlaceItemBean[size];
		}
	};
}
