/*
 * Adapter that lists replacement activities, showing each bean's title and expiry date. The row
 * comes from the fixed replacement_item layout, and a ViewHolder in the view's tag is reused when
 * a recycled view is passed in. Both fields are reset on every bind.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.ReplacementBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class ReplacementListAdapter extends BaseInfoAdapter<ReplacementBean> {
	/**
	 * Inner, not static, holder, so each instance keeps a reference to its adapter.
	 */
	class ViewHolder {
		public TextView name;
		public TextView time;

		public ViewHolder(View v) {
			name = (TextView) v.findViewById(R.id.activity_name);
			time = (TextView) v.findViewById(R.id.activity_time);
		}
	}
	public ReplacementListAdapter(Context _Context, List<ReplacementBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
	}

	@Override
	public View dealView(Context context, List<ReplacementBean> list, int layoutId, int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates replacement_item directly, so the layoutId given to the constructor has no
			// effect on rows.
			convertView = View.inflate(context, R.layout.replacement_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReplacementBean bean = list.get(position);
		holder.name.setText(bean.getTitle());
		holder.time.setText(bean.getExpiry_date());
		return convertView;
	}
}
