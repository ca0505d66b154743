/*
 * Each call returns a new Logger; the name is not kept.
 */
package com.pellarex.zzorenda.util;

/**
 * 按名称取得的日志对象，输出同LogUtil一样关闭
 */
public class Logger {

	private Logger() {
	}

	public static Logger getLogger(String name) {
		return new Logger();
	}
}
