/*
 * Binds AbstractAndroidResponse to BackCommentBean, giving comment-posting responses a concrete
 * type with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.comment;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 发表评论返回
 * 
 * 
 */
public class SendCommentAndroidData extends
        AbstractAndroidResponse<BackCommentBean>
{
    private static final long serialVersionUID = 1L;
    
}
