/*
 * Fills comment rows with an avatar, nick name, time and text, and shows face codes in the text as
 * face pictures. dealView reuses or inflates a row and sets every field on each call, so a
 * recycled row keeps nothing from its last item. withFaces builds the text from FaceUtil's map of
 * codes to pictures.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.FaceUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 评论列表适配器：头像、昵称、时间和内容，内容中的表情代码显示为表情图片
 */
public class CommentAdapter extends BaseInfoAdapter<CommentBean> {

	public CommentAdapter(Context context, List<CommentBean> list, int layoutResId, ImageLoader imageLoader) {
		super(context, list, layoutResId, imageLoader);
	}

	@Override
	public View dealView(Context context, List<CommentBean> list, int layoutResId, int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
		}
		CommentBean bean = (CommentBean) getItem(position);
		String url = null;
		// The avatar is the first image's URL; when the list is null or empty, the loader gets an
		// empty string.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			url = bean.getImageList().get(0).getImage().getUrl();
		}
		imageLoader.displayImage(StringUtil.isEmptyToString(url), (CircleImageView) convertView.findViewById(R.id.iv_head));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.isEmptyToString(bean.getNick_name()));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.isEmptyToString(bean.getFriendly_time()));
		((TextView) convertView.findViewById(R.id.tv_content)).setText(withFaces(context, StringUtil.isEmptyToString(bean.getC_content())));
		return convertView;
	}

	/** 把“[微笑]”等表情代码换成对应的表情图片 */
	private static SpannableString withFaces(Context context, String text) {
		// Content is never null here, because dealView maps null to "" before calling.
		SpannableString span = new SpannableString(text);
		for (Map.Entry<String, Integer> face : FaceUtil.getFaceMap().entrySet()) {
			// Each code is searched for again from one past its last match, so every occurrence
			// gets a span: in "[微笑]好[微笑]" the spans cover 0–4 and 5–9.
			for (int i = text.indexOf(face.getKey()); i >= 0; i = text.indexOf(face.getKey(), i + 1)) {
				span.setSpan(new ImageSpan(context, face.getValue()), i, i + face.getKey().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
