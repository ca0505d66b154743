/*
 * Adapter that lists card rights, showing for each bean its name, the available count, the total
 * quantity and the unit name. Rows are recycled: on the first use, a ViewHolder is made and stored
 * in the view's tag, and on later uses it is read back. All four fields are reset on every bind,
 * so nothing leaks between items.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CardRightDetailBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class CardRightDetailAdapter extends BaseInfoAdapter<CardRightDetailBean> {

	public CardRightDetailAdapter(Context _Context, List<CardRightDetailBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
	}

	@Override
	public View dealView(Context context, List<CardRightDetailBean> list, int layoutId, int position, View convertView) {
		ViewHolder holder;
		// A holder is created only for newly inflated rows; recycled rows reuse the one in their
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CardRightDetailBean bean = list.get(position);

		holder.name.setText(bean.getRights_name());
		holder.count.setText(bean.getAvailable_number());
		holder.tcount.setText(bean.getQuantity());
		holder.unit.setText(bean.getUnit_name());
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView count;
		public TextView tcount;
		public TextView unit;

		/**
		 * Looks up each card-right TextView once per inflated row.
		 */
		public ViewHolder(View v) {
			name = (TextView) v.findViewById(R.id.card_right_item_name);
			count = (TextView) v.findViewById(R.id.card_right_item_count);
			tcount = (TextView) v.findViewById(R.id.card_right_item_tcount);
			unit = (TextView) v.findViewById(R.id.card_right_item_unit);
		}
	}
}
