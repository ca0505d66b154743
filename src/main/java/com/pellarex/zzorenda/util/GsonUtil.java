/*
 * Builds Gson instances and reads the server's envelope fields from a JSONObject. fromJson and
 * toJson build a new default Gson on every call. The envelope readers use opt lookups with
 * defaults, except getDataJsonFromResponse, which throws when data is missing.
 */
package com.pellarex.zzorenda.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Gson和服务器返回格式的工具：
 * {"rtnCode":10000,"hasErrors":false,"message":"","data":...}
 */
public class GsonUtil {
	private static final String KEY_HAS_ERRORS = "hasErrors";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_DATA = "data";

	/**
	 * @param dateFormat 日期格式，为空时用默认格式
	 */
	public static Gson getInstance(String dateFormat) {
		GsonBuilder builder = new GsonBuilder();
		if (!StringUtil.isEmpty(dateFormat)) {
			builder.setDateFormat(dateFormat);
		}
		return builder.create();
	}

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		return getInstance(null).fromJson(json, typeToken.getType());
	}

	public static String toJson(Object object) {
		return getInstance(null).toJson(object);
	}

	public static boolean isResponseHasError(JSONObject response) {
		// A response without hasErrors counts as an error.
		return response.optBoolean(KEY_HAS_ERRORS, true);
	}

	public static String getResponseErrorMsg(JSONObject response) {
		// Returns "" when message is absent.
		return response.optString(KEY_MESSAGE);
	}

	/** data部分的JSON文本 */
	public static String getDataJsonFromResponse(JSONObject response) throws JSONException {
		return response.get(KEY_DATA).toString();
	}

	public static String getStringFromResponseKey(JSONObject json, String key) {
		return json.optString(key);
	}

	/** data为数组时转为列表，没有data时为null */
	public static <T> List<T> getListFromResponseData(JSONObject response, TypeToken<List<T>> typeToken) {
		Object data = response.opt(KEY_DATA);
		// A missing key and an explicit JSON null both give null, not an empty list.
		if (data == null || data == JSONObject.NULL) {
			return null;
		}
		// data is turned back into JSON text and parsed by Gson into the typed list.
		return fromJson(data.toString(), typeToken);
	}
}
