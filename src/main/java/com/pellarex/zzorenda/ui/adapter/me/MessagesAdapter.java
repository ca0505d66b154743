package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.MessageBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * Adapter for the message list: each row shows the title and a read or unread label. Both are
 * coloured by the message's read flag. Rows reuse views through a ViewHolder kept in the view's
 * tag. The colours and the label are set again on every bind, so a recycled row never keeps the
 * state of its earlier message.
 */
public class MessagesAdapter extends BaseInfoAdapter<MessageBean> {

	public MessagesAdapter(Context _Context, List<MessageBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
	}

	@Override
	public View dealView(Context context, List<MessageBean> list, int layoutId, int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the adapter's own list field, which is the same list getView passes in as the list
		// argument.
		MessageBean bean = _List.get(position);
		// Only the exact string "1" counts as read; null or any other value shows as unread.
		boolean hasRead = "1".equals(bean.getIs_view());
		holder.read.setTextColor(hasRead?Color.GRAY:Color.RED);
		holder.read.setText(hasRead?"已读":"未读");
		holder.title.setText(bean.getTitle());
		holder.title.setTextColor(hasRead?Color.GRAY:Color.BLACK);
		return convertView;
	}

	/**
	 * Holds the title and read-label views of a message row.
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView read;
		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.msg_item_title);
			read = (TextView) v.findViewById(R.id.msg_item_read);
		}
	}
}
