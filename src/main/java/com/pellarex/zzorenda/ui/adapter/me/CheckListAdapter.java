/*
 * Adapter that lists consumption records, showing the place name, the amount and the time for each
 * bean. Unlike the other list adapters, each call builds its row from the fixed
 * act_check_list_item layout. The holder still sits in the view's tag, but it is made fresh every
 * time.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CheckBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class CheckListAdapter extends BaseInfoAdapter<CheckBean>{

	public CheckListAdapter(Context _Context, List<CheckBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
	}

	@Override
	public View dealView(Context context, List<CheckBean> list, int layoutId, int position, View convertView) {
		ViewHolder holder;
		// The condition is constant, so every call inflates a new row, whatever layoutId or
		// convertView hold.
		if (true) {
			convertView = View.inflate(context, R.layout.act_check_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckBean bean = list.get(position);
		holder.place.setText(bean.getCp_name());
		holder.money.setText(bean.getConsume_money());
		holder.time.setText(bean.getConsume_dated());
		return convertView;
	}

	static class ViewHolder {
		public TextView place;
		public TextView money;
		public TextView time;

		/**
		 * Binds the three record TextViews of the newly inflated row.
		 */
		public ViewHolder(View v) {
			place = (TextView) v.findViewById(R.id.check_item_name);
			money = (TextView) v.findViewById(R.id.check_item_money);
			time = (TextView) v.findViewById(R.id.check_item_time);
		}
	}
}
