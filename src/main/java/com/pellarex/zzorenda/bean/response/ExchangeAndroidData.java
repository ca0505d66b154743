/*
 * Binds the shared response wrapper to an ExchangeBean payload and adds nothing.
 */
package com.pellarex.zzorenda.bean.response;

/**
 * 兑换未读消息返回数据
 * 
 * @Package com.pellarex.zzorenda.bean.response
 */
public class ExchangeAndroidData extends AbstractAndroidResponse<ExchangeBean> {
	private static final long serialVersionUID = 1L;
}
