/*
 * Helpers for cache files: trimming server responses, building article HTML paths, and naming
 * image files by MD5.
 */
package com.eldero.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存文件相关的工具方法
 */
public class FileUtil {

	/**
	 * 去掉首尾空白，空结果（请求失败或超时）返回 "outime"
	 */
	public static String trimOrOutime(String s) {
		// "  abc " gives "abc"; "  " or null gives "outime".
		return StringUtils.trimOrTimeout(s);
	}

	/**
	 * 文章HTML的缓存路径：articlePath/res{资源}/info{文章}/{文章}.html
	 */
	public static String getArticleHtmlPath(int resId, String infoId) {
		// Needs an AppConfig to have been constructed; before that articlePath is null and the
		// path begins with "null".
		return AppConfig.articlePath + "/res" + resId + "/info" + infoId + "/" + infoId + ".html";
	}

	/**
	 * 字符串的MD5（32位小写十六进制），用作图片缓存文件名
	 */
	public static String md5(String s) {
		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask stops sign extension; each of the 16 digest bytes gives two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
