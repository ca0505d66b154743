/*
 * Shows the user agreement page from the app server inside a WebView. setCustomLayout sets the
 * layout and title options, initView finds the WebView, and initData uses that view, so initView
 * must run first.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.common.MainApplication;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;

/**
 * 注册时查看的用户协议（服务器上的H5页面）
 */
public class WebViewActivity extends BaseBussActivity {
	private WebView webView;

	@Override
	public void setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.web_view);
		setDisplayTitle(true);
		setOpenDataToast(false);
		setActivityName(_context);
	}

	@Override
	public void initView() {
		super.initView();
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void initData() {
		super.initData();
		tvTitleName.setText("用户协议");
		// A plain WebViewClient keeps links opened from the page inside this WebView rather than
		// handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MainApplication.getURL() + "/app/user/protocol.html");
	}
}
