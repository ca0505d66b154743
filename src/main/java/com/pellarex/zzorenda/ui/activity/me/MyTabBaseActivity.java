/*
 * Base ActivityGroup that sets up a title bar and a data-loading overlay. The overlay shows either
 * a rotating loading image or a button carrying an error or empty-state message. initActionBar
 * must run before the overlay methods, because it is what calls initDataToastView to look up the
 * overlay views. Tapping the button calls refreshClick, which shows the loader and then calls
 * refresh, an empty hook that subclasses override to reload.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.app.ActivityGroup;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.util.ThemeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyTabBaseActivity extends ActivityGroup {
	public Animation translate = null;
	protected LinearLayout llDataToast,llLoad;
	protected Button btnDataToast;
	protected ImageView ivloading;
	protected Animation anim;
	
	/**
	 * Shared instance from the image-loading library, exposed for subclasses.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	protected void initActionBar(String title) {
		ImageButton backBtn = (ImageButton) findViewById(R.id.common_title_btnBack);
		if (backBtn != null) {
			backBtn.setBackgroundResource(R.drawable.btn_back_nor);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		View right = findViewById(R.id.common_title_btnSearch);
		if (right != null) {
			right.setVisibility(View.GONE);
		}
		TextView titleView = (TextView) findViewById(R.id.common_title_tvTitle);
		if (titleView != null) {
			titleView.setText(title);
		}
		
		// The overlay fields stay null until this runs, so showDataLoad, closeDataToast and
		// showRefreshButton depend on it.
		initDataToastView();
	}
	
	protected void initDataToastView() {
		translate = AnimationUtils.loadAnimation(this, R.anim.translate);
		llDataToast = (LinearLayout) findViewById(R.id.layouDataToast);
		llLoad=(LinearLayout)findViewById(R.id.layoutload);
		btnDataToast = (Button) findViewById(R.id.btnDataToast);
		ivloading=(ImageView) findViewById(R.id.ivLoad);
		anim=AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
		btnDataToast.setOnClickListener(new RefreshListener());
	}
	
	/**
	 * 数据加载时显示
	 */
	protected void showDataLoad() {
		// Shows the overlay with the loader and hides the button. llLoad must be made visible
		// again because showRefreshButton hides it.
		ivloading.startAnimation(anim);
		btnDataToast.setVisibility(View.GONE);
		llDataToast.setVisibility(View.VISIBLE);
		llLoad.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 数据加载成功显示
	 */
	protected void closeDataToast() {
		// Hides the whole overlay and stops the spinner; llLoad and the button keep whatever state
		// they had.
		ivloading.clearAnimation();
		llDataToast.setVisibility(View.GONE);
	}

	/**
	 * 按钮刷新事件
	 */
	protected class RefreshListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			refreshClick(v);
		}
	}
	
	/***
	 * 重新加载页面
	 */
	protected void refreshClick(View view) {
		// The loader is shown before refresh so the overlay is visible while a subclass reloads.
		showDataLoad();
		refresh();
	}
	
	/***
	 * 重新加载
	 */
	protected void refresh() {
	}
	
	/***
	 * 刷新按钮
	 */
	protected void showRefreshButton(int RespCode, String msg) {
		llDataToast.setVisibility(View.VISIBLE);
		String text = null;
		int drawableId = -1;

		// Network failure and server error share getDataExceptionBg(1), and empty data uses
		// getDataExceptionBg(0). 10003 appends msg to its prefix, so a null msg shows as "null".
		// Any other code leaves text null and drawableId at -1 when they reach getDrawable.
		switch (RespCode) {
		case 10001:
			text = "您的网络不给力~";
			drawableId = ThemeUtil.getDataExceptionBg(1);
			break;
		case 10002:
			text = "暂无信息！";
			drawableId = ThemeUtil.getDataExceptionBg(0);
			break;
		case 10003:
			text = "接口响应失败:" + msg;
			drawableId = ThemeUtil.getDataExceptionBg(1);
			break;
		}

		llLoad.setVisibility(View.GONE);
		btnDataToast.setVisibility(View.VISIBLE);
		btnDataToast.setText(text);
		btnDataToast.setCompoundDrawablesWithIntrinsicBounds(null, this
				.getResources().getDrawable(drawableId), null, null);
	}

}
