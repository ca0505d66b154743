/*
 * Wraps a list of BaseBean entries, not a single object, in the Android response.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

import java.util.List;

public class BaseAndroidData extends AbstractAndroidResponse<List<BaseBean>> {
	
	private static final long serialVersionUID = 1L;

}
