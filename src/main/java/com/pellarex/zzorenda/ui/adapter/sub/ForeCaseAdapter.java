/*
 * Fills event list rows with each item's subject and activity date, inflating a row only when none
 * is offered for reuse. Both texts are set on every call, so a recycled row shows nothing of its
 * earlier item, and a null subject or date shows as empty text.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.home.HomeMapBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.List;

/**
 * 活动预告、活动回顾列表：活动主题和日期
 */
public class ForeCaseAdapter extends BaseInfoAdapter<HomeMapBean> {

	public ForeCaseAdapter(Context context, List<HomeMapBean> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	@Override
	public View dealView(Context context, List<HomeMapBean> list, int layoutResId, int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
		}
		HomeMapBean bean = (HomeMapBean) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(StringUtil.isEmptyToString(bean.getSubject()));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.isEmptyToString(bean.getActivity_date()));
		return convertView;
	}
}
