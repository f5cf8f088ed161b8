// Stand-in for the JPush 1.x SDK's reporter. Reports went to the JPush cloud, which is not rebuilt: they are
// logged.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.device.Logger;

public final class ReportHelper {

	private static final String TAG = "ReportHelper";

	/** 上报消息状态：1000 打开，1002、1015 安装，1018 展示，1100 包不符 */
	public static void reportMessage(String messageId, int code, Context context) {
		Logger.debug(TAG, messageId + ": " + code);
	}

	public static void reportPackage(Context context, String report) {
		Logger.debug(TAG, report);
	}

	public static void reportAlive(Context context) {
		Logger.debug(TAG, "alive");
	}

	public static void onConnected(Context context) {
		Logger.debug(TAG, "connected");
	}

	public static void onDisconnected(Context context) {
		Logger.debug(TAG, "disconnected");
	}

	public static void scheduleReconnect(Context context, int delayMs) {
		Logger.debug(TAG, "reconnect in " + delayMs + " ms");
	}
}
