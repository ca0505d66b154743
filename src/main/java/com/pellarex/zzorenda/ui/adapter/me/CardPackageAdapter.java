/*
 * Adapter that lists card-package entries, one row per bean showing the card name, expiry text,
 * status and card id. Rows are reused through a ViewHolder that is stored in the view's tag. Each
 * bind fills every field again, so a recycled row shows nothing left over from its earlier item.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.CardPackageBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class CardPackageAdapter extends BaseInfoAdapter<CardPackageBean> {

	public CardPackageAdapter(Context _Context, List<CardPackageBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
	}

	@Override
	public View dealView(Context context, List<CardPackageBean> list, int layoutId, int position, View convertView) {
		ViewHolder holder;
		// A new view is inflated only when there is no recycled one; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CardPackageBean bean = list.get(position);
		holder.name.setText(bean.getCard_name());
		holder.expire.setText(bean.getInvalid_date());
		String status = bean.getStatus_name();
		// Keeps the text after the first colon, so "A:B" shows "B"; with no colon, indexOf gives
		// -1 and the whole string is kept.
		holder.status.setText(status.substring(status.indexOf(":") + 1));
		holder.id.setText(bean.getCard_id());
		return convertView;
	}

	/**
	 * Caches the four TextViews so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		public TextView name;
		public TextView status;
		public TextView id;
		public TextView expire;

		public ViewHolder(View v) {
			name = (TextView) v.findViewById(R.id.card_pkg_item_name);
			status = (TextView) v.findViewById(R.id.card_pkg_item_status);
			id = (TextView) v.findViewById(R.id.card_pkg_item_id);
			expire = (TextView) v.findViewById(R.id.card_pkg_item_expire);
		}
	}
}
