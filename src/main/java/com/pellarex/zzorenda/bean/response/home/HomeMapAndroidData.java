/*
 * Binds the type argument of AbstractAndroidResponse to a single MapDataBean rather than to a
 * list.
 */
package com.pellarex.zzorenda.bean.response.home;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class HomeMapAndroidData extends
		AbstractAndroidResponse<MapDataBean> {

	private static final long serialVersionUID = 1L;
}
