/*
 * Opens the page given by the "url" extra in a WebView, titled with the "ModuleName" extra.
 * JavaScript is on and UTF-8 is the default text encoding.
 */
package com.pellarex.zzorenda.ui.activity.me;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellarex.zzorenda.R;

/**
 * “我”中各项的H5详情页：标题为“ModuleName”，页面为“url”
 */
public class MeHtml5Activity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_html5);
		initActionBar(getIntent().getStringExtra("ModuleName"));
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
