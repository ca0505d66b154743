/*
 * One city entry, giving its org_id and display name through getters.
 */
package com.pellarex.zzorenda.bean.response.group;

import java.io.Serializable;

/**
 * 城市（组织），org_id为租户ID，见Constants.ORG_ID_*
 */
public class GroupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String org_id;
	private String name;

	public String getOrg_id() {
		return org_id;
	}

	public String getName() {
		return name;
	}
}
