// Stand-in for the JPush 1.x SDK's internal logger. The first commit dropped the arguments of most calls,
// so the calls without arguments have nothing to log.
package cn.jpush.android.device;

import android.util.Log;

public final class Logger {

	public static void verbose() {
	}

	public static void debug() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debugMessage(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info() {
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn() {
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void warnDetail() {
	}

	public static void error() {
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void errorDetail() {
	}

	public static void logFailure() {
	}

	public static void logException() {
	}
}
