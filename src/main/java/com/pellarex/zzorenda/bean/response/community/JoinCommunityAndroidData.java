/*
 * Binds AbstractAndroidResponse to JoinCommunityBean, giving join-community responses a concrete
 * type with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.community;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 加入社区返回
 * 
 * 
 */
public class JoinCommunityAndroidData extends
        AbstractAndroidResponse<JoinCommunityBean>
{
    private static final long serialVersionUID = 1L;
    
}
