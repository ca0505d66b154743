/*
 * Binds hot post beans to list rows. Each row shows a title, a praise count and a circular avatar
 * that loads asynchronously. dealView reuses the row's ViewHolder through the view tag, pulls four
 * strings from the bean and hands them over as an array. The holder's setValue writes the texts
 * and starts the avatar load with the display options built once in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.post.PostBean;
import com.pellarex.zzorenda.component.CircleImageView;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 热门帖子列表适配器
 */
public class HotPostAdapter extends BaseInfoAdapter<PostBean> {
	
	/**
	 * Shared by every row and built in the constructor, so it is set before any row is bound.
	 */
	private DisplayImageOptions options;
	
	public HotPostAdapter(Context context, List<PostBean> list,int layoutResId,ImageLoader imageLoader) {
		super(context, list,layoutResId,imageLoader);
		initImageOption();
	}

	@Override
	public View dealView(Context context, List<PostBean> list, int layoutResId, int position, View convertView) {
		ViewHolder vh = null;
		// A null convertView means the list has no recycled row to hand back, so a new one is
		// inflated and its holder stored in the tag. A recycled row gets its holder back from the
		// tag, so the views are not looked up again.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			// 初始化UI控件
			vh.initView(convertView);
			// 放入到converView这个View中
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 获取当前的bean
		PostBean bean = (PostBean) getItem(position);
		// 获取帖子的内容
		String title = bean.getPost_title();
		// Never assigned here, so slot 1 of the array, which setValue writes to the comment count
		// view, is always null.
		String content = null;
		String praise = bean.getPraise_hists();
		String url = null;
		
		// Only the first avatar is used. get(0) is reached only when the StringUtil.isEmpty check
		// on the list passes; otherwise url stays null.
		if (!StringUtil.isEmpty(bean.getAvatarList())) {
			url = ((ImageJsonBean) bean.getAvatarList().get(0)).getImage().getUrl();
		}
		
		String[] data = {title, content, praise, url};
		// 设置值
		vh.setValue(data);
		return convertView;
	}
	
	private class ViewHolder {
		// 显示头像
		private CircleImageView iv_head;
		// 文章标题
		private TextView tv_title;
		// 评论的数量
		private TextView tv_comment_count;
		// 赞数量
		private TextView tv_praise_count;

		private void initView(View v) {
			iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
			tv_praise_count = (TextView) v.findViewById(R.id.tv_praise_count);
		}
		// data数组：标题、评论数、赞数、头像地址
		private void setValue(String[] data) {
			tv_title.setText(StringUtil.isEmptyToString(data[0]));
			tv_comment_count.setText(StringUtil.isEmptyToString(data[1]));
			tv_praise_count.setText(StringUtil.isEmptyToString(data[2]));
			// Every bind starts a load, recycled rows included, so the request for this view is
			// replaced by the current position's avatar. An empty URI shows the logo configured in
			// the options.
			imageLoader.displayImage(StringUtil.isEmptyToString(data[3]), iv_head, options);
		}
	}
	
	
	/**
	 * 初始化imageloader的属性
	 */
	private void initImageOption() {
		// Empty URIs and failed loads both show orenda_logo_2. Images are cached in memory and on
		// disk and downscaled by an integer sample factor. They are decoded as RGB_565 (two bytes
		// per pixel, no alpha), rotated according to EXIF orientation and faded in over 100 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.orenda_logo_2)
		.showImageOnFail(R.drawable.orenda_logo_2)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
	}
}
