/*
 * Binds the generic response wrapper to an OrderDataBean payload, adding only a serialVersionUID.
 */
package com.pellarex.zzorenda.bean.response.me;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 订单列表 响应对象
 *
 */
public class OrderAndroidData extends AbstractAndroidResponse<OrderDataBean>{
    private static final long serialVersionUID = 1L;

}
