/*
 * Binds the type argument of AbstractAndroidResponse to a single LandShowBean rather than to a
 * list.
 */
package com.pellarex.zzorenda.bean.response.landshow;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class LandShowInfoAndroidData extends
		AbstractAndroidResponse<LandShowBean> {


	private static final long serialVersionUID = 1L;
}
