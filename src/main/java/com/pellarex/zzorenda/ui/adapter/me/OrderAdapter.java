/*
 * Adapter that lists the user's orders and lets each row cancel its order on the server. The
 * constructor captures the server URL and the stored session id once, and every delete request
 * uses those values. A tap posts the cancel_my_order action. On success, the matching bean is
 * removed through deleteItem, which also refreshes the list; on failure, the server's error
 * message is shown in a toast. Names are shortened and timestamps are cut to their first ten
 * characters for display.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.OrderBean;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.GsonUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.SharedPreferencesUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderAdapter extends BaseInfoAdapter<OrderBean> {

	private String domain;

	public OrderAdapter(Context _Context, List<OrderBean> _List, int _ResourceId) {
		super(_Context, _List, _ResourceId);
		// The base URL is read once, so delete requests use the value from when the adapter was
		// created.
		domain = MainApplication.getURL();
		sessionId = SharedPreferencesUtil.get(_Context, "sp_name_user_login", "session_id", "");
	}

	@Override
	public View dealView(final Context context, final List<OrderBean> list, int layoutId, final int position,
			View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderBean bean = list.get(position);
		String  oname = bean.getCp_name();
		// Names longer than eight characters are cut to the first eight plus "...", so a
		// 10-character name shows as 11 characters.
		if(!StringUtil.isEmpty(oname)&&oname.length()>8){
			oname = oname.substring(0,8).concat("...");
		}
		holder.orderName.setText(oname);
		holder.orderStatus.setText(bean.getOrder_status_name());
		String bookTime = bean.getBook_order_time();
		String beginTime = bean.getBegin_time();
		// Keeps only the first ten characters of each time string; shorter strings are shown
		// whole.
		holder.bookTime.setText(bookTime.length()>=10?bookTime.substring(0, 10):bookTime);
		holder.executeTime.setText(beginTime.length()>=10?beginTime.substring(0, 10):beginTime);
		// The listener is set again on every bind, so a recycled row cancels the order it
		// currently shows, not an earlier one.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除订单
				RequestParams params = new RequestParams();
				params.put("act", "cancel_my_order");
				params.put("session_id", sessionId);
				params.put("book_order_id", bean.getBook_order_id());
				// The callback runs after the list may have changed, so it finds the bean again
				// rather than trusting the captured position.
				NetUtil.HTTP_CLIENT.post(domain.concat("/app/member/my/center"), params,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								// A reply that signals an error leaves the list untouched and
								// shows the server's message.
								boolean hasError = GsonUtil.isResponseHasError(response);
								if (hasError) {
									String msg = GsonUtil.getResponseErrorMsg(response);
									AndroidUtil.showToastShort(context, msg);
								} else {
									// Removes the row that currently holds this bean, and then
									// refreshes the list.
									int index = list.indexOf(bean);
									// The index is -1 if the bean is already gone, for example
									// after a second tap on the same order, and nothing is removed
									// then.
									if (index >= 0) {
										deleteItem(index);
									}
									AndroidUtil.showToastShort(context, "删除成功");
								}
							}
						});
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView orderName;
		public ImageView delete;
		public TextView orderStatus;
		public TextView bookTime;
		public TextView executeTime;

		public ViewHolder(View v) {
			orderName = (TextView) v.findViewById(R.id.order_name);
			delete = (ImageView) v.findViewById(R.id.delete_order);
			orderStatus = (TextView) v.findViewById(R.id.order_status);
			bookTime = (TextView) v.findViewById(R.id.book_time);
			executeTime = (TextView) v.findViewById(R.id.execute_time);
		}
	}

	/**
	 * Session id read from preferences at construction; it is empty if no login has been stored.
	 */
	private String sessionId;
}
