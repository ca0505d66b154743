package com.pellarex.zzorenda.util;

/**
 * 按名称取得的日志对象，输出同LogUtil一样关闭
 */
public class Logger {
	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public String getName() {
		return name;
	}
}
