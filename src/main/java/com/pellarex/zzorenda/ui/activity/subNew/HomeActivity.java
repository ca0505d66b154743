package com.pellarex.zzorenda.ui.activity.subNew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;

/**
 * 
 * ClassName: HomeActivity <br/>
 * Function: 首页，以WebView展示. <br/>
 *
 */
public class HomeActivity extends BaseBussActivity{
	private WebView webview;
	
	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.home_webview);
		setDisplayTitle(false);
		setOpenDataToast(true);
		// Setting up the WebView waits until initData, once initView has found it.
		setActivityName(_context);
	}
	
	@Override
	public void initView() {
		super.initView();
		webview = (WebView) findViewById(R.id.webview);
	}
	
	@Override
	public void BindComponentEvent() {
		super.BindComponentEvent();
	}
	
	@Override
	public void initData() {
		super.initData();
		initWebViewSet();
	}
	
	private void initWebViewSet() {
		WebSettings webSettings = webview.getSettings();
		
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		//允许缓存 离线存储
		webSettings.setAppCacheEnabled(true);
		//优先使用本地缓存，无缓存时读取网络
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		//allow javascript
		webSettings.setJavaScriptEnabled(true);
		
		webview.setWebViewClient(new myWebViewClient());
		webview.setWebChromeClient(new myWebViewChromeClient());
		webview.loadUrl(MainApplication.getURL() + "/app/index/index.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键时网页可后退则后退
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		// Reached when the key is not back or the WebView has no page to go back to, e.g. on the
		// first loaded page.
		return super.onKeyDown(keyCode, event);
	}
	
	private class myWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.equals("myapp://1")) {
				//梦想聚落
				Intent intent = new Intent(_context, MainActivity.class);
				intent.putExtra("position", 0);
				intent.putExtra("name", "\u68a6\u60f3\u805a\u843d");
				startActivity(intent);
				// The home page is finished so that back from MainActivity does not return to it.
				finish();
			}else if (url.equals("myapp://3")) {
				//梦想社区
				Intent intent = new Intent(_context, MainActivity.class);
				intent.putExtra("position", 2);
				intent.putExtra("name", "\u68a6\u60f3\u793e\u533a");
				startActivity(intent);
				finish();
			}else if (url.equals("myapp://2")) {
				//幸福商城
				Intent intent = new Intent(_context, MainActivity.class);
				intent.putExtra("position", 1);
				intent.putExtra("name", "\u5e78\u798f\u5546\u57ce");
				startActivity(intent);
				finish();
			}else if (url.equals("myapp://4")) {
				//聚地服务
				Intent intent = new Intent(_context, MainActivity.class);
				intent.putExtra("position", 3);
				intent.putExtra("name", "\u805a\u5730\u670d\u52a1");
				startActivity(intent);
				finish();
			}else if (url.equals("myapp://5")) {
				//我的
				Intent intent = new Intent(_context, MainActivity.class);
				intent.putExtra("position", 4);
				intent.putExtra("name", "\u6211");
				startActivity(intent);
				finish();
			}else{
				view.loadUrl(url);
			}
			// Returning true for every URL means the WebView never loads a link itself; ordinary
			// links go through the explicit loadUrl above.
			return true;
		}
		
		//Webview开始加载页面时回调
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			//加载 自定义等待框
			showDataLoad();
		}
		
		//页面加载结束时回调
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeDataToast();
	    }
	}
	
	/**
	 * Title and progress callbacks are empty overrides, and the JavaScript alert, prompt and
	 * confirm callbacks defer to WebChromeClient's default handling.
	 */
	private class myWebViewChromeClient extends WebChromeClient{
		//获取Web页中的标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
		}
		
		//页面加载进度变化
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}
		
		//当WebView调用Javascript的alert方法时会回调这里
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		
		//当WebView调用Javascript的window.prompt时回调这里
		@Override
	    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
	    		JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
	    }
		
		//当WebView调用Javascript的window.confirm时回调这里
		@Override
	    public boolean onJsConfirm(WebView view, String url, String message,
	    		JsResult result) {
			return super.onJsConfirm(view, url, message, result);
	    }
		
	}
}
