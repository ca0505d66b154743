/*
 * Binds the type argument of AbstractAndroidResponse to a single LandShowDataBean object.
 */
package com.pellarex.zzorenda.bean.response.landshow;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class LandShowAndroidData extends
		AbstractAndroidResponse<LandShowDataBean> {

	private static final long serialVersionUID = 1L;
}
