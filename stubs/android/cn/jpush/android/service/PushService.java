// Stand-in for the JPush 1.x SDK's PushService. Its connection to the JPush cloud is not rebuilt: it never logs
// in; it runs while push is not stopped through the facade JPushInterface.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import cn.jpush.android.notification.JPushInterface;

public class PushService extends Service {

	public static long mainThreadId = Looper.getMainLooper().getThread().getId();
	public static boolean loggedIn;
	public static boolean reconnectPending;

	public static boolean isEnabled() {
		return !JPushInterface.stopped;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
