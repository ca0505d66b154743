/*
 * Ties the generic Android response wrapper to a single PostBean payload.
 */
package com.pellarex.zzorenda.bean.response.post;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class PostInfoAndroidData extends AbstractAndroidResponse<PostBean>  {
	
	private static final long serialVersionUID = 1L;

}
