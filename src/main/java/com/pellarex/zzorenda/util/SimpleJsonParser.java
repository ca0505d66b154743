/*
 * Helpers over org.json that read one key or index and replace a JSONException with a fallback
 * value. The fallback varies by method: an empty string, a caller default, null, or a new empty
 * object or array. The two *FromData methods apply these lookups to the key data.
 */
package com.pellarex.zzorenda.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJsonParser {
	/**
	 * A null json, or a lookup that throws JSONException such as a missing key, yields an empty
	 * string.
	 */
	public static String getString(JSONObject json, String key) {
		String ret = "";
		try {
			ret = (json == null ? "" : json.getString(key));
		} catch (JSONException jsonexception) {
		}
		return ret;
	}

	/**
	 * Returns defaultValue when the lookup throws JSONException, e.g. for a missing key.
	 */
	public static String getString(JSONObject json, String key, String defaultValue) {
		String ret = "";
		try {
			ret = json.getString(key);
		} catch (JSONException jsonexception) {
			ret = defaultValue;
		}
		return ret;
	}

	/**
	 * A null array gives null, but a failed index lookup gives a new empty JSONObject, so callers
	 * see either result.
	 */
	public static JSONObject getJsonObject(JSONArray array, int index) {
		JSONObject jsonobject = null;
		if (array == null) {
			jsonobject = null;
		} else {
			try {
				jsonobject = array.getJSONObject(index);
			} catch (JSONException jsonexception) {
				jsonobject = new JSONObject();
			}
		}
		return jsonobject;
	}

	/**
	 * Null json, empty toString text or a failed lookup all give null, since the catch leaves
	 * jsonobject unset.
	 */
	public static JSONObject getJsonObject(JSONObject json, String key) {
		JSONObject jsonobject = null;
		if (json == null || StringUtil.isEmpty(json.toString())) {
			jsonobject = null;
		} else {
			try {
				jsonobject = json.getJSONObject(key);
			} catch (JSONException jsonexception) {
			}
		}
		return jsonobject;
	}

	/**
	 * A null object gives null; any failed lookup gives a new empty JSONArray.
	 */
	public static JSONArray getJsonArray(JSONObject object, String key) {
		JSONArray jsonarray = null;
		if (object == null) {
			jsonarray = null;
		} else {
			try {
				jsonarray = object.getJSONArray(key);
			} catch (JSONException jsonexception) {
				jsonarray = new JSONArray();
			}
			if (jsonarray == null)
				jsonarray = new JSONArray();
		}
		return jsonarray;
	}

	public static JSONArray getJsonArrayFromData(JSONObject json) {
		return getJsonArray(json, "data");
	}

	public static JSONObject getJsonObjectFromData(JSONObject json) {
		return getJsonObject(json, "data");
	}

}
