/*
 * Parses a date string with SimpleDateFormat, returning null for blank input or on a parse
 * failure, which is logged through Logger.
 */
package com.eldero.date;

import com.eldero.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	static Class callerClass;

	public static Date parseDate(String src, String pattern) {

		// A null or blank src returns null without parsing; a null or blank pattern falls back to
		// "yyyy-MM-dd HH:mm:ss".
		java.util.Date date = null;
		if (src == null)
			src = "";
		else
			src = src.trim();
		if (src.length() == 0)
			return date;

		if (pattern == null)
			pattern = "";
		else
			pattern = pattern.trim();

		if (pattern.length() == 0)
			pattern = "yyyy-MM-dd HH:mm:ss";

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			date = sdf.parse(src);
		} catch (Exception e) {
			// The class named in the string is looked up once and cached in callerClass to label
			// the log entry; if the lookup fails, NoClassDefFoundError is thrown instead of null
			// being returned.
			Class clazz = callerClass;
			if (clazz == null) {
				try {
					clazz = Class.forName("com.eldero.a.b.a");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex
							.getMessage());
				}
				callerClass = clazz;
			}

			Logger
					.logErrorWithClass(" getDate Exception! " + e.toString(),
							clazz);
			date = null;
		}
		return date;
	}

}
