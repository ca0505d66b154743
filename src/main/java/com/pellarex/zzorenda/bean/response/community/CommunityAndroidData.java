/*
 * Binds AbstractAndroidResponse to CommunityDataBean, giving community-list responses a concrete
 * type with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.community;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 梦想社区返回
 * 
 * 
 */
public class CommunityAndroidData extends
        AbstractAndroidResponse<CommunityDataBean>
{
    private static final long serialVersionUID = 1L;
    
}
