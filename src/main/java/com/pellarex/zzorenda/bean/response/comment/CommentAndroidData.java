/*
 * Binds AbstractAndroidResponse to CommentDataBean, giving comment-query responses a concrete type
 * with no members of its own.
 */
package com.pellarex.zzorenda.bean.response.comment;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

/**
 * 评论查询返回
 * 
 * 
 */
public class CommentAndroidData extends
        AbstractAndroidResponse<CommentDataBean>
{
    private static final long serialVersionUID = 1L;
    
}
