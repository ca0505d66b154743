/*
 * Small static string checks and conversions.
 */
package com.pellarex.zzorenda.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	/**
	 * The pattern is 1, then a digit from 3 to 9, then nine more digits: 13712345678 matches,
	 * 12345678901 does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty here, but isEmptyToString returns them unchanged.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/** null转为空字符串 */
	public static String isEmptyToString(String str) {
		return str == null ? "" : str;
	}

	/** 11位手机号 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 数字字符串转int，空或非数字为0 */
	public static int string2Int(String str) {
		try {
			// null, "", "4.2" and values beyond int range all give 0; " 42 " gives 42.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String listToString(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		// The separator goes only between items; an empty list gives "".
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/** 类名（不含包名） */
	public static String getClassName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/** 版本更新内容：以分号分隔的条目各占一行 */
	public static String getVersionInfo(String content) {
		// Both full-width and ASCII semicolons break lines, so "a；b;c" becomes three lines.
		return content.replace("；", "\n").replace(";", "\n");
	}
}
