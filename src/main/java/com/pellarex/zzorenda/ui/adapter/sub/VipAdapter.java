/*
 * Renders list rows for notable people, each with a round avatar, a cover image, a title, a
 * subtitle, and comment and praise counts. dealView reuses a ViewHolder from the row's tag and
 * reads the first avatar and first cover URL when they are present. It packs all six values into a
 * string array that setValue unpacks by index. Two option sets, built once in the constructor,
 * give the cover and the avatar different fallback drawables.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.vip.VipBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 名人
 */

public class VipAdapter extends BaseInfoAdapter<VipBean> {

	/**
	 * Options for the cover image, falling back to orenda_logo_1.
	 */
	private DisplayImageOptions options1;
	/**
	 * Options for the avatar, falling back to orenda_logo_2.
	 */
	private DisplayImageOptions options2;

	public VipAdapter(Context context, List<VipBean> _List, int itemLayout,
			ImageLoader imageLoader) {
		super(context, _List, itemLayout, imageLoader);
		initImageOption();
	}

	@Override
	public View dealView(Context context, List<VipBean> _List, int itemLayout,
			int position, View convertView) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(itemLayout, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		VipBean bean = (VipBean) getItem(position);
		String headImg = null;
		// Only the first avatar and the first cover are used; a missing list leaves the URL null,
		// so the fallback drawable appears.
		if (!StringUtil.isEmpty(bean.getAvatarList())) {
			headImg = ((ImageJsonBean) bean.getAvatarList().get(0)).getImage().getUrl();
		}
		String vipImg = null;
		if (!StringUtil.isEmpty(bean.getCoverList())) {
			vipImg = ((ImageJsonBean) bean.getCoverList().get(0)).getImage().getUrl();
		}
		String title = bean.getTitle();// 标题
		String subTitle = bean.getSub_title();// 副标题
		String commentCount = bean.getComment_hits();// 评论量
		String praiseCount = bean.getPraise_hists();// 点赞量

		// This order is the contract with setValue: indexes 0 to 3 are texts, 4 is the avatar URL
		// and 5 the cover URL. Reordering only one side swaps what the views show.
		String[] data = { title, subTitle, commentCount, praiseCount, headImg,
				vipImg };
		vh.setValue(data);
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_vip_image;
		private CircleImageView iv_head;
		private TextView tv_title;
		private TextView tv_sub_title;
		private TextView tv_comment_count;
		private TextView tv_praise_count;

		private void initView(View v) {
			iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
			iv_vip_image = (ImageView) v.findViewById(R.id.iv_vip_image);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_sub_title = (TextView) v.findViewById(R.id.tv_sub_title);
			tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
			tv_praise_count = (TextView) v.findViewById(R.id.tv_praise_count);
		}

		private void setValue(String[] data) {
			// The counts arrive as strings and are shown exactly as received.
			tv_title.setText(data[0]);
			tv_sub_title.setText(data[1]);
			tv_comment_count.setText(data[2]);
			tv_praise_count.setText(data[3]);
			// The avatar takes options2 and the cover takes options1, so each gets its own
			// fallback drawable.
			imageLoader.displayImage(StringUtil.isEmptyToString(data[4]),
					iv_head, options2);
			imageLoader.displayImage(StringUtil.isEmptyToString(data[5]),
					iv_vip_image, options1);
		}
	}

	private void initImageOption() {
		// Both sets cache in memory and on disk, honour EXIF orientation, downsample by
		// whole-number factors, decode to RGB_565 and fade in over 100 ms; they differ only in the
		// fallback drawable.
		options1 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_1)
				.showImageOnFail(R.drawable.orenda_logo_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();// 构建完成
		options2 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.orenda_logo_2)
				.showImageOnFail(R.drawable.orenda_logo_2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
