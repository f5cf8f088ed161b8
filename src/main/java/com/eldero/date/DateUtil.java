package com.eldero.date;

import com.eldero.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	static Class callerClass;

	public static Date parseDate(String src, String str) {

		java.util.Date d = null;
		if (src == null)
			src = "";
		else
			src = src.trim();
		if (src.length() == 0)
			return d;

		if (str == null)
			str = "";
		else
			str = str.trim();

		if (str.length() == 0)
			str = "yyyy-MM-dd HH:mm:ss";

		SimpleDateFormat sdf = new SimpleDateFormat(str);
		try {
			d = sdf.parse(src);
		} catch (Exception e) {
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
			d = null;
		}
		return d;
	}

}
