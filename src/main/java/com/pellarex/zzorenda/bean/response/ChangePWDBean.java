/*
 * Serializable payload with no fields, so each instance carries no data beyond its type.
 */
package com.pellarex.zzorenda.bean.response;

import java.io.Serializable;

/**
 * 修改密码返回数据bean
 * 
 * @Title: ChangePWDBean.java
 * @Package com.pellarex.zzorenda.bean.response
 */
public class ChangePWDBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
