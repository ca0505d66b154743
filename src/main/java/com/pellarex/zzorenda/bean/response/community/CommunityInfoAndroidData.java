/*
 * Binds AbstractAndroidResponse to CommunityInfoDataBean, giving community-detail responses a
 * concrete type with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.community;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 梦想社区详情返回
 * 
 * 
 */
public class CommunityInfoAndroidData extends
        AbstractAndroidResponse<CommunityInfoDataBean>
{
    private static final long serialVersionUID = 1L;
    
}
