/*
 * Helpers for device identity, app version and calendar weekdays; none of them keep state. Both
 * version lookups go through getPackageInfo and fall back to 0 or "" when the package is not
 * found.
 */
package com.pellarex.zzorenda.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 设备、版本和日期相关的工具
 */
public class CustomUtil {
	private static final String[] WEEK_CN = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] WEEK_SHORT = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final Pattern NO_SPECIAL_CHAR = Pattern.compile("^\\w+$");

	/** 设备串号；取不到时用ANDROID_ID */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws and id stays null. A null or blank id
			// falls through to ANDROID_ID.
			id = tm.getDeviceId();
		} catch (Exception e) {
			// 没有READ_PHONE_STATE权限时取不到
		}
		if (StringUtil.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/** WIFI的MAC地址 */
	public static String getMacAdress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Returns null when there is no Wi-Fi service or no connection info.
		return info == null ? null : info.getMacAddress();
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean sdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 特殊字符检查：只由字母、数字、下划线组成（不含标点、空白等特殊字符）时通过，返回true */
	public static boolean isSpecialChar(String str) {
		// The empty string fails, because at least one character is required. \w here covers only
		// ASCII letters, digits and underscore, so Chinese characters also fail.
		return NO_SPECIAL_CHAR.matcher(str).matches();
	}

	/** 某日是星期几，如“星期一” */
	public static String getChineseWeek(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, so month 1 becomes 0. The time of day stays at the current
		// time, which does not change the weekday.
		c.set(year, month - 1, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_CN starting at 星期日.
		return WEEK_CN[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * @param dayOfWeek 0为星期日，6为星期六
	 * @param type 0为“周一”式，其它为“星期一”式
	 */
	public static String getWeek(int dayOfWeek, int type) {
		// dayOfWeek must be 0–6 to index the arrays.
		return (type == 0 ? WEEK_SHORT : WEEK_CN)[dayOfWeek];
	}
}
