/*
 * Shows one land show base's details as a web page and offers a map of the base and a share
 * button. The base ID comes from the "base_id" extra; getLandShowData uses a LandShowBean cached
 * under "landShowBean" plus that ID or sends a TT_LAND_SHOW_INFO request whose reply reaches
 * getBackData, which caches it. setLandShowDataToView then builds the MapBean used by the map
 * button, loads the bean's H5 URL into the WebView and binds the share button.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;
import com.pellarex.zzorenda.bean.response.landshow.LandShowBean;
import com.pellarex.zzorenda.bean.response.map.MapBean;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CacheUtil;
import com.pellarex.zzorenda.util.NetUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;

/**
 * 土司秀详情WebActivity
 *
 */
public class LandShowInfoActivity extends BaseBussActivity {
	private WebView webView;
	private ImageView iv_map;

	// 土司秀base ID
	private String base_id;

	// 地图参数
	private MapBean mapBean;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		setContentView(R.layout.land_show_info);
		_context = this;
		setDisplayTitle(true);
		setOpenDataToast(true);
		setActivityName(_context);
		mCache = CacheUtil.get(_context);
	}

	@Override
	public void initView() {
		super.initView();
		webView = (WebView) findViewById(R.id.webView);
		iv_map = (ImageView) findViewById(R.id.iv_map);
		initWebView();
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		base_id = intent.getStringExtra("base_id");
		showDataLoad();
		getLandShowData();
	}

	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
		iv_map.setOnClickListener(onClickListener);
	}

	/**
	 * ViewClick监听事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_map:
				Intent intent = new Intent(_context, MapActivity.class);
				intent.putExtra("mapBean", mapBean);
				startActivity(intent);
				animNext();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 网络请求获取土司秀详细页数据
	 */
	private void requestLandShowData() {

		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("act", "get_tribe_base_details");
		hm.put("base_id", base_id);
		Task task = new Task(TaskType.TT_LAND_SHOW_INFO, hm);
		TaskService.newTask(task);
	}

	/**
	 * 获取并设置土司秀详细页数据
	 */
	private void getLandShowData() {
		// Example: base_id "12" reads "landShowBean12"; a hit shows the cached bean without any
		// request.
		if (mCache.getAsObject("landShowBean" + base_id) != null) {
			LandShowBean landShowBean = (LandShowBean) mCache
					.getAsObject("landShowBean" + base_id);
			setLandShowDataToView(landShowBean);
		} else {
			requestLandShowData();
		}
	}

	/**
	 * 判断是否有缓存
	 */
	public boolean hasValue() {
		if (mCache.getAsObject("landShowBean" + base_id) != null) {
			return true;
		}
		return false;
	}

	@Override
	public void getBackData(Object... params) {
		super.getBackData(params);
		int Type = (Integer) params[0];
		int RespCode = (Integer) params[1];
		switch (Type) {
		case TaskType.TT_LAND_SHOW_INFO:
			switch (RespCode) {
			case 10000:
				LandShowBean landShowBean = (LandShowBean) params[2];
				// The bean is cached before display, so the next open of the same base is served
				// from the cache.
				mCache.put("landShowBean" + base_id, landShowBean);
				setLandShowDataToView(landShowBean);
				break;
			case 10001:
				// 没有网络
				showRefreshButton(10001, null);
				break;
			case 10002:
				// 数据返回为空
				if (hasValue()) {
					if (!NetUtil.checkNet(_context)) {
						AndroidUtil.showToastShort(_context, "您的网络不给力~");
					}
				} else {
					showRefreshButton(10001, null);
				}
				break;
			case 10003:
				// 业务错误,toast报错信息
				String errorMsg = (String) params[2];
				showRefreshButton(10003, errorMsg);
				break;
			}
			break;
		}
	}

	/**
	 * 给控件赋值
	 */
	private void setLandShowDataToView(LandShowBean bean) {
		if (bean != null) {
			// The map data is built before the URL check, so the map button has a target even when
			// the bean has no H5 URL.
			mapBean = new MapBean(bean.getBase_id(), bean.getBase_name(),
					bean.getLongitude(), bean.getLatitude());
			// A missing or empty H5 URL shows the 10002 refresh state instead of a page, while
			// sharing is still bound below.
			if (!StringUtil.isEmpty(bean.getH5_url())) {
				webView.loadUrl(bean.getH5_url());
				closeDataToast();
			} else {
				showRefreshButton(10002, null);
			}
			// 没有封面图片时分享不带图片
			String imageUrl = null;
			try {
				// The catch covers a null or empty image list and any null along the chain,
				// leaving imageUrl null.
				imageUrl = bean.getImageList().get(0).getImage().getUrl();
			} catch (Exception e) {

			}
			bindSahreBtnEvent(bean.getBase_name(),
					bean.getDsc(), imageUrl,
					bean.getShare_url());
		} else {
			showRefreshButton(10002, null);
		}
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy of a page whenever one exists, even an
		// expired one, and goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setWebViewClient(new myWebViewClient());
		webView.setWebChromeClient(new myWebViewChromeClient());
	}

	/**
	 * Progress and title updates are ignored; JavaScript alerts, prompts and confirms get the
	 * default handling.
	 */
	private class myWebViewChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	}

	private class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The default false return lets the WebView load followed links itself instead of
			// handing them to another app.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
