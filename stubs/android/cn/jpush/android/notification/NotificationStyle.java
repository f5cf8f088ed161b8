// Stand-in for the JPush 1.x SDK's default PushNotificationBuilder: the app icon, the app name and the alert text.
package cn.jpush.android.notification;

import android.app.Notification;

import cn.jpush.android.PushConfig;

import java.util.HashMap;

public class NotificationStyle {

	/** 默认样式不带 channel */
	public String getChannel() {
		return null;
	}

	public Notification build(String ticker, HashMap<String, String> extras) {
		Notification notification = new Notification();
		notification.icon = PushConfig.appContext.getApplicationInfo().icon;
		notification.tickerText = ticker;
		notification.when = System.currentTimeMillis();
		return notification;
	}
}
