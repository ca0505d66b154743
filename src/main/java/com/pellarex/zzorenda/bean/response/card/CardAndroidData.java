/*
 * Binds the generic AbstractAndroidResponse to CardDataBean, giving card-list responses a
 * concrete, serializable type with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.card;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 字卡的列表
 * 
 * 
 */
public class CardAndroidData extends AbstractAndroidResponse<CardDataBean>
{
    private static final long serialVersionUID = 1L;
    
}
