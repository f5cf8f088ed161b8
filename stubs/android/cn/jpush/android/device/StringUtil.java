// Stand-in for the JPush 1.x SDK's string helpers used by the first commit's cn.jpush files.
package cn.jpush.android.device;

public final class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** UUID 字符串去掉连字符，作设备 id 用 */
	public static String toIdString(String uuid) {
		return uuid.replace("-", "");
	}
}
