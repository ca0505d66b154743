/*
 * Binds AbstractAndroidResponse to a single StylePersonBean, for responses that carry one person
 * rather than a list.
 */
package com.pellarex.zzorenda.bean.response.person;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class StylePersonInfoAndroidData extends AbstractAndroidResponse<StylePersonBean> {


	private static final long serialVersionUID = 1L;

}
