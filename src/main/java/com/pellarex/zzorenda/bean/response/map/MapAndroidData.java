/*
 * Binds the type argument of AbstractAndroidResponse to a single DataMapBean object.
 */
package com.pellarex.zzorenda.bean.response.map;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class MapAndroidData extends AbstractAndroidResponse<DataMapBean> {


	private static final long serialVersionUID = 1L;
	
}
