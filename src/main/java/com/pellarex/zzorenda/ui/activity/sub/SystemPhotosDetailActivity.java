/*
 * Shows one image full screen from a location passed in the launching intent under the "path"
 * extra. setCustomLayout sets the layout, initView finds the image view, and initData builds the
 * display options and hands the path to the shared image loader. The grey logo stands in while
 * loading, for an empty path, or on failure.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 查看图片明细
 */
public class SystemPhotosDetailActivity extends BaseBussActivity {

	/** 图片显示 */
	private ImageView imageView;
	
	private String path;
	
	/** 显示参数 */
	private DisplayImageOptions options;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.club_sub_common_photos_detail);
		_context = this;
		setDisplayTitle(false);
		setOpenDataToast(false);
		setActivityName(_context);
	}
	
	@Override
	public void initView() {
		super.initView();
		imageView = (ImageView) findViewById(R.id.club_sub_common_photos_detail_img);
	}

	@Override
	public void initData() {
		super.initData();
		// Must run before displayImage below, since that call reads the options field.
		initImageOption();
		Intent in = getIntent();
		// Callers must supply extras, since getExtras() is null without them.
		path = in.getExtras().getString("path");
		imageLoader.displayImage(path, imageView,options);
	}
	
	/** 初始化图片显示参数  */
	private void initImageOption() {
		// RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and it drops transparency.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.orenda_logo_gray)
				.showImageForEmptyUri(R.drawable.orenda_logo_gray)
				.showImageOnFail(R.drawable.orenda_logo_gray)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE) //不改变图片大小
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
	}
	
}
