/*
 * Reads and writes strings in a private preferences file chosen by name on each call. Writes use
 * commit(), so they reach disk before returning, and deleteAll clears every key in that one file.
 */
package com.pellarex.zzorenda.util;

import android.content.Context;

/**
 * 按文件名读写SharedPreferences中的字符串
 */
public class SharedPreferencesUtil {

	public static void save(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String get(Context context, String spName, String key, String defValue) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	/** 清空该文件中的全部数据 */
	public static void deleteAll(Context context, String spName) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
