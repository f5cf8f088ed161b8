/*
 * Turns JSON text into an object of a given class using Gson.
 */
package com.eldero.platform.util;

import com.google.gson.Gson;

public class JsonUtils {

	/**
	 * 把json字符串转换成指定类型的对象
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
