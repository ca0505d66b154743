/*
 * Builds the pages of a swipeable preview of local photos, each page an image with a loading
 * spinner. dealView inflates a new page for every position, starts loading the photo named by the
 * bean's name as a file URI, and adds the page to the container; removeItem takes the page out
 * again. The listener keeps the spinner in step with the load. It also marks the image view's tag
 * "true" once a bitmap is shown and "false" while loading or after a failure.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.ui.adapter.viewpager.ViewPagerAdapter;
import com.pellarex.zzorenda.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SystemPhotosPreviewAdapter extends ViewPagerAdapter<FilePhotoBean> {

	private String pr = "file://";
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public SystemPhotosPreviewAdapter(Context con, List<FilePhotoBean> list,
			int layoutId, DisplayImageOptions options, ImageLoader imageLoader) {
		super(con, list, layoutId);
		this.options = options;
		this.imageLoader = imageLoader;
	}

	@Override
	public void removeItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public View dealView(Context con, List<FilePhotoBean> list, int layoutId,
			int position, ViewGroup container, View convertView) {
		// A fresh page is inflated on each call; convertView is not used.
		View view = LayoutInflater.from(con).inflate(layoutId, container,
				false);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_img);
		ProgressBar spinner = (ProgressBar) view
				.findViewById(R.id.pb_item_loading);
		FilePhotoBean bean = (FilePhotoBean) getItem(position);
		String path = "";
		if (!StringUtil.isEmpty(bean.getName())) {
			path = pr + bean.getName();
		}
		// With no name the path stays empty and no load starts, so the image stays as the layout
		// defines it and the spinner is left untouched.
		if (!StringUtil.isEmpty(path)) {
			imageLoader.displayImage(path, imageView, options,
					new ImageLoadingListener(con, imageView, spinner));
		}
		// Index 0 places the new page first among the container's children; the page then carries
		// its position as its view id.
		container.addView(view, 0);
		view.setId(position);
		return view;
	}

	/**
	 * 图片加载监听器
	 */
	@SuppressWarnings("unused")
	private class ImageLoadingListener extends SimpleImageLoadingListener {
		private ProgressBar progressBar;
		private ImageView imageView;
		private Context context;

		public ImageLoadingListener(Context mContext, ImageView img,
				ProgressBar spinner) {
			context = mContext;
			imageView = img;
			progressBar = spinner;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
			// The tag reads "false" until onLoadingComplete sets it to "true", so it tells whether
			// a bitmap is on screen.
			imageView.setTag("false");
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			// A failed load cancels the task, keeps the tag "false" and hides the spinner.
			imageLoader.cancelDisplayTask(imageView);
			imageView.setTag("false");
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
			imageView.setTag("true");
		}
	}
}
