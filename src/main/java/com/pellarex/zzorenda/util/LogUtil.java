/*
 * Exposes five level constants plus NONE = -1, and one static method per level taking a tag and
 * content; each body is empty, so calls have no effect.
 */
package com.pellarex.zzorenda.util;

/**
 * Logging facade; all output is disabled.
 */
public class LogUtil {
	public final static int VERBOSE = 0;
	public final static int DEBUG = 1;
	public final static int INFO = 2;
	public final static int WARN = 3;
	public final static int ERROR = 4;
	public final static int NONE = -1;

	public static void v(String tag, String content) {
	}

	public static void d(String tag, String content) {
	}

	public static void i(String tag, String content) {
	}

	public static void w(String tag, String content) {
	}

	public static void e(String tag, String content) {
	}
	
}
