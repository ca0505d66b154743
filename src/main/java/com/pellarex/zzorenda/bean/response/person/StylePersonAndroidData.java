/*
 * Binds AbstractAndroidResponse to StylePersonDataBean, so the response payload is a
 * total-plus-list of people.
 */
package com.pellarex.zzorenda.bean.response.person;

import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;

public class StylePersonAndroidData extends AbstractAndroidResponse<StylePersonDataBean> {

	private static final long serialVersionUID = 1L;

}
