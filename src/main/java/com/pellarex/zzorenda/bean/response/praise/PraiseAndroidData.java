/*
 * Ties the generic Android response wrapper to a single PraiseBean payload.
 */
package com.pellarex.zzorenda.bean.response.praise;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class PraiseAndroidData extends AbstractAndroidResponse<PraiseBean> {
	
	private static final long serialVersionUID = 1L;

}
