/*
 * Adds to the activity template a shared title bar, a loading/empty-data panel, image display
 * options, slide transitions and a share button. Two flags steer the template. isDisplayTitle
 * (default false) makes initView find the title views and lets BindComponentEvent and initStyle
 * use them. isOpenDataToast (default true) sets up the loading panel and shows it from initData.
 * Both flags must be set in setCustomLayout, the only hook that runs before initView. The panel
 * moves from showDataLoad to closeDataToast on success or to showRefreshButton on failure, and its
 * button calls refreshClick, which shows loading again and then invokes refresh.
 */
package com.pellarex.zzorenda.ui.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.util.LogUtil;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.ThemeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public abstract class BaseBussActivity extends BaseActivity {
	
	//页面标题返回按钮
	public ImageButton btnTitleBack;
	//页面标题button
	public ImageButton btnSearch;
	//页面标题
	protected TextView tvTitleName;
	//页面标题layout
	protected RelativeLayout layoutTitle;

	public Animation translate = null;

	/**
	 * It is filled from the "ModuleId" extra in initData and stays null when that extra is absent.
	 */
	protected String ModuleId = null;
	
	protected ImageButton btnTitle1,btnTitle2
;
	// 请求页面的动画
	protected ProgressBar progressBar;

	protected Button btnSure;
	private boolean isDisplayTitle = false;
	private boolean isOpenDataToast = true;

	public void setDisplayTitle(boolean isDisplayTitle) {
		this.isDisplayTitle = isDisplayTitle;
	}

	public void setOpenDataToast(boolean isOpenDataToast) {
		this.isOpenDataToast = isOpenDataToast;
	}
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
	}

	@Override
	public void BindComponentEvent() {
		// The title views are found only when isDisplayTitle is true, so every use of them here
		// and in initStyle is guarded by the same flag.
		if(isDisplayTitle) {
			btnTitleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// animBack comes after finish because Android applies
					// overridePendingTransition to the transition that was just requested.
					animBack();
				}
			});
		}
	}

	@Override
	public void initStyle() {
		if(isDisplayTitle) {
			// The background is chosen from iThemeId, which setTheme filled before initStyle runs.
			layoutTitle.setBackgroundResource(ThemeUtil.getSubTitleBarBg(iThemeId));
			ThemeUtil.setSubTitleBtnBg(btnTitleBack,btnSearch);
		}
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		if(isDisplayTitle) {
	        btnTitleBack = (ImageButton) findViewById(R.id.common_title_btnBack);
			btnSearch = (ImageButton)findViewById(R.id.common_title_btnSearch);
			tvTitleName = (TextView)findViewById(R.id.common_title_tvTitle);
			// The button is hidden by default; bindSahreBtnEvent or a subclass makes it visible
			// again.
			btnSearch.setVisibility(View.INVISIBLE);  //有的页面不需要搜索按钮。
			layoutTitle = (RelativeLayout)findViewById(R.id.common_title_layout);
			progressBar = (ProgressBar) findViewById(R.id.common_title_process);
		}

		if(isOpenDataToast){
			initDataToastView();
		}
	}

	@Override
	public void initData() {
		initImageOption();
		fragmentManager=getSupportFragmentManager();
		if(isOpenDataToast){
			// Showing the panel here means the screen starts in the loading state and stays there
			// until closeDataToast or showRefreshButton is called.
			showDataLoad();
		}
		Intent intent = getIntent();
		// The ModuleName extra becomes the title text, which relies on tvTitleName having been
		// found in initView.
		if (intent.getStringExtra("ModuleName") != null) {
			tvTitleName.setText(intent.getStringExtra("ModuleName"));
		}
		if (intent.getStringExtra("ModuleId") != null) {
			ModuleId = intent.getStringExtra("ModuleId");;
		}
	}

	// 初始化data toast view控件
	protected void initDataToastView() {
		translate = AnimationUtils.loadAnimation(this, R.anim.translate);

		llDataToast  = (LinearLayout) findViewById(R.id.layouDataToast);
		llLoad = (LinearLayout) findViewById(R.id.layoutload);
		btnDataToast = (Button) findViewById(R.id.btnDataToast);
		ivloading = (ImageView) findViewById(R.id.ivLoad);
		anim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);

		btnDataToast.setOnClickListener(new RefreshListener());
	}

	/**
	 * This is the click handler for the panel's retry button. It forwards to refreshClick, so
	 * subclasses change behaviour through refreshClick or refresh rather than through the
	 * listener.
	 */
	protected class RefreshListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			refreshClick(v);
		}
	}

	// 刷新按钮事件 ,调用 refresh()方法
	protected void refreshClick(View v) {
		showDataLoad();
		refresh();
	}

	//子类实现该方法
	protected void refresh(){

	}

	// 显示数据加载view
	protected void showDataLoad() {
		// In the loading state the spinner turns, the retry button is hidden, and both the panel
		// and its spinner layout are shown.
		ivloading.startAnimation(anim);
		btnDataToast.setVisibility(View.GONE);
		llDataToast.setVisibility(View.VISIBLE);
		llLoad.setVisibility(View.VISIBLE);
	}

	// 关闭data toast view
	protected void closeDataToast() {
		ivloading.clearAnimation();
		llDataToast.setVisibility(View.GONE);
	}

	// 请求失败,数据为空,显示刷新按钮。可在RespCode中预留自定义参数值
	protected void showRefreshButton(int RespCode,String msg) {
		llDataToast.setVisibility(View.VISIBLE);
		String value = null;
		int bg = -1;

		// Each code sets the button text and icon. 10001 and 10003 use the error background
		// (argument 1) and 10002 uses the empty one (argument 0); for example, 10003 with msg
		// "timeout" shows "接口响应失败:timeout".
		switch (RespCode) {
           case 10001: //请求返回异常
		       value = "您的网络不给力~";
			   bg = ThemeUtil.getDataExceptionBg(1);
			   break;
		   case 10002://返回正常，无数据
			   value = "暂无信息！";
			   bg = ThemeUtil.getDataExceptionBg(0);
			   break;
		   case 10003://请求接口异常
		   	   value = "接口响应失败:"+msg;
			   bg = ThemeUtil.getDataExceptionBg(1);
		    	break;
		}

		// The spinner layout is hidden and the button takes its place, with the icon drawn above
		// the text.
		llLoad.setVisibility(View.GONE);
		btnDataToast.setVisibility(View.VISIBLE);
		btnDataToast.setText(value);
		btnDataToast.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(bg), null, null);
	}

	// 图片加载
	private void initImageOption() {
		// One logo drawable stands in while loading, for empty URIs and on failure. Images are
		// cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4), and
		// faded in over 100 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.orenda_logo_2)
				.showImageForEmptyUri(R.drawable.orenda_logo_2).showImageOnFail(R.drawable.orenda_logo_2)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	// 关闭refresh button
	protected void closeRefreshButton() {
		btnDataToast.setVisibility(View.GONE);
	}

	/**
	 * 返回键监听结束当前Activity
	 */
	@Override
	public void onBackPressed() {
		finish();
		animBack();
	}
	/**
	 * Activity去往下一页动画
	 */
	public void animNext() {
		// Call this right after startActivity so the new screen slides in from the right; animBack
		// is the mirror transition used after finish.
		_context.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * Activity关闭后的动画
	 */
	public void animBack() {
		_context.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	protected LinearLayout llDataToast, llLoad;
	protected Button btnDataToast;
	protected ImageView ivloading;
	protected Animation anim;


	protected DisplayImageOptions options;

	/**
	 * This shadows the inherited field of the same name; both hold the ImageLoader singleton.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected int page = 1;
	/**
	 * 绑定分享按钮的点击事件
	 * @param title：分享标题
	 * @param content：分享内容
	 * @param imageUrl:分享图标
	 * @param html5Url:分享页面html5地址
	 */
	protected void bindSahreBtnEvent(final String title,final String content,final String imageUrl,final String html5Url){

		LogUtil.e("shareParams","title:"+title+",content:"+content+",image:"+imageUrl+",html5:"+html5Url);
		// An empty image or page address falls back to a fixed default, so the share always
		// carries both.
		final String image = StringUtil.isEmpty(imageUrl)?"http://www.vendor.example/images/logo.png":imageUrl;
		final String html5 = StringUtil.isEmpty(html5Url)?"http://www.vendor.example":html5Url;

		// The title bar's right button is reused as the share button, so this needs the title
		// views found in initView.
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setBackgroundResource(R.drawable.btn_share);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//分享
				showShare(title,content,image,html5);
			}
		});
	}

	protected void showShare(String title,String content,String imageUrl,String html5Url) {
		// The SDK is initialised on every share, before the OnekeyShare builder is used.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // The same page address is used as the title link, the content link and the site link.
        oks.setTitleUrl(html5Url);

        // text是分享文本
        oks.setText(content);
		oks.setImageUrl(imageUrl);
        oks.setUrl(html5Url);

		// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(html5Url);
		// 启动分享GUI
		oks.show(this);
	}

}
