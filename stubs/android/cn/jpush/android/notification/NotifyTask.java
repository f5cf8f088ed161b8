// Stand-in for the JPush 1.x SDK's task that shows a notification off the service's main thread.
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.popup.PushMessage;

public class NotifyTask implements Runnable {

	private final Context context;
	private final PushMessage message;

	public NotifyTask(Context context, PushMessage message) {
		this.context = context;
		this.message = message;
	}

	public void run() {
		NotificationHelper.dispatchNotification(context, message);
	}
}
