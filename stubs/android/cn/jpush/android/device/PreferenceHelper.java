// Stand-in for the JPush 1.x SDK's preference store (its own SharedPreferences file).
package cn.jpush.android.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		if (prefs == null) {
			prefs = context.getApplicationContext().getSharedPreferences("cn.jpush.preferences", 0);
		}
	}

	public static int getInt(Context context, String key, int defValue) {
		init(context);
		return prefs.getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		init(context);
		return prefs.getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		init(context);
		prefs.edit().putString(key, value).commit();
	}
}
