/*
 * Application subclass that stores itself in a static field when created and sets up the image
 * loader. Static helpers then give any class the app context and the server URL. It also keeps a
 * list of opened activities.
 */
package com.pellarex.zzorenda.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pellarex.zzorenda.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口：保存全局上下文、服务器地址和打开的页面
 */
public class MainApplication extends Application {
	private static MainApplication instance;
	/** 主题风格ID */
	public int iTheme = 0;
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Every static getter below reads this field, so calling them before onCreate has run
		// throws a NullPointerException.
		instance = this;
		// The shared ImageLoader must be initialised before any screen loads an image; default
		// configuration is used.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	/**
	 * 服务器地址，与TaskService的选择相同：调试时用debug_url，否则用domain_url
	 */
	public static String getURL() {
		// The boolean resource picks the URL resource, so switching servers needs no code change.
		if (instance.getResources().getBoolean(R.bool.isDebug)) {
			return instance.getResources().getString(R.string.debug_url);
		}
		return instance.getResources().getString(R.string.domain_url);
	}

	/**
	 * Drops activities that are already finishing before adding the new one, so the list does not
	 * grow with closed screens; the list keeps strong references to the rest.
	 */
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}
}
