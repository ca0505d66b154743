/*
 * Pairs one community's details with its list of members, both read through getters only.
 */
package com.pellarex.zzorenda.bean.response.community;

import java.io.Serializable;
import java.util.List;

/**
 * 梦想社区详情及成员
 */
public class CommunityInfoDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private CommunityBean details;
	private List<MemberBean> members;

	public CommunityBean getDetails() {
		return details;
	}

	public List<MemberBean> getMembers() {
		return members;
	}
}
