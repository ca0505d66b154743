/*
 * Binds the type argument of AbstractAndroidResponse to a list of HomeBean and adds no members.
 */
package com.pellarex.zzorenda.bean.response.home;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

import java.util.List;

public class HomeAndroidData extends
		AbstractAndroidResponse<List<HomeBean>> {

	private static final long serialVersionUID = 1L;
	

}
