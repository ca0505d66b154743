/*
 * Fills post list rows with each post's title and posting time, inflating a row only when none is
 * offered for reuse. Both texts are set on every call, so a recycled row shows nothing of its
 * earlier item, and a null value shows as empty text.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.List;

/**
 * 帖子列表：标题和发帖时间
 */
public class PostAdapter extends BaseInfoAdapter<PostBean> {

	public PostAdapter(Context context, List<PostBean> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	@Override
	public View dealView(Context context, List<PostBean> list, int layoutResId, int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
		}
		PostBean bean = (PostBean) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(StringUtil.isEmptyToString(bean.getPost_title()));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.isEmptyToString(bean.getFriendly_time()));
		return convertView;
	}
}
