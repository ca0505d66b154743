/*
 * Binds style person beans to list rows that each show only the bean's first image. dealView
 * reuses the ViewHolder kept in the row's tag and extracts the image URL into a one-element array.
 * The holder's setValue then starts an asynchronous load with display options built once in the
 * constructor.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.person.StylePersonBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class StylePersonAdapter extends BaseInfoAdapter<StylePersonBean> {
	
	private DisplayImageOptions options;
	
	public StylePersonAdapter(Context context, List<StylePersonBean> list,int layoutResId,ImageLoader imageLoader) {
		super(context, list,layoutResId,imageLoader);
		initImageOption();
	}

	@Override
	public View dealView(Context context, List<StylePersonBean> list, int layoutResId, int position, View convertView) {
		ViewHolder vh = null;
		// A new row is inflated and tagged with its holder only when no recycled row is available;
		// otherwise the stored holder is read back.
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
		StylePersonBean bean = (StylePersonBean) getItem(position);
		
		String url = null;
		
		// Only the first image is used. url stays null when the StringUtil.isEmpty check on the
		// list does not pass, and the empty-URI logo is then shown.
		if (!StringUtil.isEmpty(bean.getImageList())) {
			url = ((ImageJsonBean) bean.getImageList().get(0)).getImage().getUrl();
		}
		
		// setValue reads only index 0, the URL.
		String[] data = {url};
		
		// 设置值
		vh.setValue(data);
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView iv_person_image;
		
		private void initView(View v) {
			iv_person_image = (ImageView) v.findViewById(R.id.iv_person_image);
		}
		
		private void setValue(String[] data) {
			// Every bind restarts the load for this ImageView, so a recycled row does not keep an
			// image from an earlier position.
			imageLoader.displayImage(StringUtil.isEmptyToString(data[0]), iv_person_image, options);
		}
	}
	
	/**
	 * 初始化imageloader的属性
	 */
	private void initImageOption() {
		// Empty URIs and failed loads both show orenda_logo_1. Images are cached in memory and on
		// disk, downscaled by an integer sample size, decoded as RGB_565, rotated per EXIF data
		// and faded in over 100 ms.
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
