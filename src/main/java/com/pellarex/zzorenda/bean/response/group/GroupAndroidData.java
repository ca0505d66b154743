/*
 * Binds the type argument of AbstractAndroidResponse to a list of GroupBean and adds no members of
 * its own.
 */
package com.pellarex.zzorenda.bean.response.group;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

import java.util.List;

public class GroupAndroidData extends
		AbstractAndroidResponse<List<GroupBean>> {

	private static final long serialVersionUID = 1L;

}
