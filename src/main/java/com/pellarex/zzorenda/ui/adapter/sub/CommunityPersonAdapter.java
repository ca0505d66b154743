/*
 * Fills member grid cells with an avatar and a nick name. A recycled cell has both fields set
 * again. A member with no images gets an empty avatar URL, which is passed to the image loader.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.community.MemberBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.List;

/**
 * 社区成员网格：头像和昵称
 */
public class CommunityPersonAdapter extends BaseInfoAdapter<MemberBean> {

	public CommunityPersonAdapter(Context context, List<MemberBean> list, int layoutResId, ImageLoader imageLoader) {
		super(context, list, layoutResId, imageLoader);
	}

	@Override
	public View dealView(Context context, List<MemberBean> list, int layoutResId, int position, View convertView) {
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_* attributes in the row layout
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
		}
		MemberBean bean = (MemberBean) getItem(position);
		String url = null;
		// Only the first image in the member's list is used; StringUtil.isEmpty treats null and
		// empty lists alike.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			url = bean.getImageList().get(0).getImage().getUrl();
		}
		imageLoader.displayImage(StringUtil.isEmptyToString(url), (CircleImageView) convertView.findViewById(R.id.iv_head));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.isEmptyToString(bean.getNick_name()));
		return convertView;
	}
}
