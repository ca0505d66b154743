/*
 * Wraps a list of ServiceBean groups, each holding its own ServiceModelBean list, in the Android
 * response.
 */
package com.pellarex.zzorenda.bean.response.service;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

import java.util.List;

/**
 * response Datas bean
 */
public class ServiceRecommendAndroidData extends AbstractAndroidResponse<List<ServiceBean>> {
	
	private static final long serialVersionUID = 1L;

}
