/*
 * String helpers that split a path at its last slash and convert full-width characters to
 * half-width.
 */
package com.eldero.platform.util;

import android.util.Log;

public class StringUtil {

	/**
	 * 将一个路径字符链分割成文件夹地址和文件地址两部分
	 * 
	 * @param path
	 *            文件路径地址
	 * @return 分成的两部分
	 */
	public static String[] splitPath(String path) {


		String[] params = null;
		// Returns null after logging when path is null, has no "/", or ends with "/"; "a/b/c.jpg"
		// gives {"a/b/", "c.jpg"}, with the slash kept on the folder part.
		if (path != null && path.contains("/")
				&& path.lastIndexOf("/") != path.length() - 1) {
			params = new String[2];
			int postion = path.lastIndexOf("/") + 1;
			params[0] = path.substring(0, postion);
			params[1] = path.substring(postion);
		} else {
			Log.e("StringUtil", "不是合法的文件路径");
		}
		return params;
	}

	public static String toHalfWidth(String QJstr) {
		  char[] chars = QJstr.toCharArray();
		        for (int i = 0; i < chars.length; i++) {
		            // 12288 becomes 32, and chars strictly between 65280 and 65375 are shifted
		            // down by 65248, so 65281 becomes 33 and 65374 becomes 126. All other chars
		            // are left unchanged.
		            if (chars[i] == 12288) {
		                chars[i] = (char) 32;
		                continue;
		            }
		            if (chars[i] > 65280 && chars[i] < 65375)
		                chars[i] = (char) (chars[i] - 65248);
		        }
		        return   new String(chars);
		    }
}
