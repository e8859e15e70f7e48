/*
 * Thin wrappers over one shared Gson instance for parsing into a class and for serializing arrays
 * or collections.
 */
package com.landevan.sdk.util;

import com.google.gson.Gson;

public class JSONUtils {

	private static final Gson GSON = new Gson();

	public static <T> T fromJsonString(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	/** 数组或集合转为JSON数组字符串 */
	public static String toJsonArrayString(Object arrayOrCollection) {
		return GSON.toJson(arrayOrCollection);
	}
}
