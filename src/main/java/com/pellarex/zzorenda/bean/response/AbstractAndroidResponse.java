/*
 * Shared base for parsed server replies, whose data field takes the type of the subclass.
 */
package com.pellarex.zzorenda.bean.response;

import java.io.Serializable;

/**
 * 服务器返回的统一格式：{"rtnCode":10000,"hasErrors":false,"message":"","data":...}
 * 各XxxAndroidData继承本类并指定data的类型
 */
public abstract class AbstractAndroidResponse<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 业务返回码，10000成功；未从服务器取得数据时为失败 */
	private int rtnCode = 10001;
	/** 是否有错误，有错误时message为错误信息 */
	private boolean hasErrors;
	private String message;
	private T data;

	public int getRtnCode() {
		return rtnCode;
	}

	public boolean getHasErrors() {
		return hasErrors;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
