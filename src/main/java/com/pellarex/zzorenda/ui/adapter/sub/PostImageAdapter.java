/*
 * Binds a list of image beans to rows that each show one image, loaded asynchronously from the
 * bean's URL. dealView reuses the ViewHolder stored in the row's tag and passes a one-element
 * array to setValue, which starts the load with options built once in the constructor.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.image.ImageBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 帖子图片的适配器
 */
public class PostImageAdapter extends BaseInfoAdapter<ImageBean> {
	
	private DisplayImageOptions options;
	
	public PostImageAdapter(Context context, List<ImageBean> list,int layoutResId,ImageLoader imageLoader) {
		super(context, list,layoutResId,imageLoader);
		initImageOption();
	}

	@Override
	public View dealView(Context context, List<ImageBean> list, int layoutResId, int position, View convertView) {
		ViewHolder vh = null;
		// Only a new row is inflated and given a holder; a recycled row reuses the holder kept in
		// its tag.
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
		ImageBean bean = (ImageBean) getItem(position);
		
		String url = bean.getUrl();
		
		// setValue reads only index 0, the URL.
		String[] data = {url};
		
		// 设置值
		vh.setValue(data);
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView iv_iamge;
		
		private void initView(View v) {
			// The field name differs from the layout id iv_image; only the id has to match the
			// layout.
			iv_iamge = (ImageView) v.findViewById(R.id.iv_image);
		}
		
		private void setValue(String[] data) {
			// Rebinding a recycled row restarts the load for this ImageView, so an image from an
			// earlier position is replaced.
			imageLoader.displayImage(StringUtil.isEmptyToString(data[0]), iv_iamge, options);
		}
	}
	
	/**
	 * 初始化imageloader的属性
	 */
	private void initImageOption() {
		// Empty URIs and failed loads both show orenda_logo_1. Images are cached in memory and on
		// disk, sampled down by an integer factor, decoded as RGB_565 and faded in over 100 ms.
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
