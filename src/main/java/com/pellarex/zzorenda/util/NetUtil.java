/*
 * Holds one shared asynchronous HTTP client for all callers and checks for a connected active
 * network.
 */
package com.pellarex.zzorenda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络工具：全局异步请求客户端和网络状态
 */
public class NetUtil {
	public static final AsyncHttpClient HTTP_CLIENT = new AsyncHttpClient();

	/** 是否有可用网络 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no connectivity service or no active network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
