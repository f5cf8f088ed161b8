/*
 * String helpers for trimming, for replacing an empty response with a timeout marker, and for
 * measuring GBK byte length.
 */
package com.eldero.cache;

import java.io.UnsupportedEncodingException;

public class StringUtils {

	/**
	 * 去掉首尾空白，null 返回 ""
	 */
	public static String trimOrEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * 去掉首尾空白，null 或空串（请求失败或超时）返回 "outime"
	 */
	public static String trimOrTimeout(String s) {
		// Whitespace-only input counts as empty.
		if (s == null || s.trim().length() == 0) {
			return "outime";
		}
		return s.trim();
	}

	/**
	 * 按GBK编码计算的字节长度（汉字2字节，英文1字节）
	 */
	public static int getByteLength(CharSequence s) throws UnsupportedEncodingException {
		// The declared exception is thrown only if the runtime has no GBK charset.
		return s.toString().getBytes("GBK").length;
	}
}
