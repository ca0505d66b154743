/*
 * Binds land show beans to list rows that show a name and the first image of each bean. dealView
 * keeps one ViewHolder per row in the view tag and builds a two-element array of name and image
 * URL. The holder writes the name and starts an asynchronous image load with options built once in
 * the constructor.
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
import com.pellarex.zzorenda.bean.response.landshow.LandShowBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class LandShowAdapter extends BaseInfoAdapter<LandShowBean> {
	
	private DisplayImageOptions options;
	
	public LandShowAdapter(Context context, List<LandShowBean> list,int layoutResId,ImageLoader imageLoader) {
		super(context, list,layoutResId,imageLoader);
		initImageOption();
	}

	@Override
	public View dealView(Context context, List<LandShowBean> list, int layoutResId, int position, View convertView) {
		ViewHolder vh = null;
		// With no recycled row a new one is inflated and its holder stored in the tag; otherwise
		// the holder is read back from the tag instead of looking views up again.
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
		LandShowBean bean = (LandShowBean) getItem(position);
		
		String url = null;
		
		// Only the first image is shown. url stays null when the StringUtil.isEmpty check on the
		// list does not pass.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			url = ((ImageJsonBean) bean.getImageList().get(0)).getImage().getUrl();
		}
		
		String name = bean.getBase_name();
		
		// Index 0 is the name and index 1 the image URL, matching what setValue reads.
		String[] data = {name, url};
		
		// 设置值
		vh.setValue(data);
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView iv_land_show_img;
		private TextView tv_name;
		
		private void initView(View v) {
			iv_land_show_img = (ImageView) v.findViewById(R.id.iv_land_show_img);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}
		
		private void setValue(String[] data) {
			// Unlike the URL, the name is set as given, without passing through
			// StringUtil.isEmptyToString.
			tv_name.setText(data[0]);
			// Restarting the load on every bind replaces any image left in a recycled row from an
			// earlier position.
			imageLoader.displayImage(StringUtil.isEmptyToString(data[1]), iv_land_show_img, options);
		}
	}
	
	/**
	 * 初始化imageloader的属性
	 */
	private void initImageOption() {
		// Empty URIs and failed loads both show orenda_logo_1. Images are cached in memory and on
		// disk, downscaled by an integer sample size, decoded as RGB_565, rotated according to
		// EXIF orientation and faded in over 100 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.orenda_logo_1)
		.showImageOnFail(R.drawable.orenda_logo_1)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
	}
}
