/*
 * Binds the generic response wrapper to a CheckDataBean payload, adding only a serialVersionUID.
 */
package com.pellarex.zzorenda.bean.response.me;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 消费明细 响应对象
 *
 */
public class CheckAndroidData extends AbstractAndroidResponse<CheckDataBean>{
    private static final long serialVersionUID = 1L;

}
