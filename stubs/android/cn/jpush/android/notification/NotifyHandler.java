// Stand-in for the JPush 1.x SDK's handler that posts a notification once its file is downloaded
// (message what = the notification id).
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NotifyHandler extends Handler {

	private final Notification notification;
	private final NotificationManager manager;

	public NotifyHandler(Looper looper, Notification notification, NotificationManager manager) {
		super(looper);
		this.notification = notification;
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.notify(msg.what, notification);
	}
}
