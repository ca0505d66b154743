/*
 * Binds AbstractAndroidResponse to CardInfoDataBean, giving card-detail responses a concrete type
 * with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.card;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 字卡信息
 * 
 * 
 */
public class CardInfoAndroidData extends AbstractAndroidResponse<CardInfoDataBean>
{
    private static final long serialVersionUID = 1L;
    
}
