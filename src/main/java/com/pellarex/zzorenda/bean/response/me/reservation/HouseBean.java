/*
 * Bookable place with door_id, name, persons and is_exclusive, all kept as strings; unlike its
 * siblings it is not Serializable.
 */
package com.pellarex.zzorenda.bean.response.me.reservation;

/**
 * 可预订的场地、房间（门）
 */
public class HouseBean {
	private String door_id;
	private String name;
	private String persons;
	private String is_exclusive;

	public String getDoor_id() {
		return door_id;
	}

	public String getName() {
		return name;
	}

	public String getPersons() {
		return persons;
	}

	public String getIs_exclusive() {
		return is_exclusive;
	}
}
