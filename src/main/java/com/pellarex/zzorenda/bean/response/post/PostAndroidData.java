/*
 * Ties the generic Android response wrapper to a single PostDataBean payload.
 */
package com.pellarex.zzorenda.bean.response.post;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class PostAndroidData extends AbstractAndroidResponse<PostDataBean>  {
	
	private static final long serialVersionUID = 1L;

}
