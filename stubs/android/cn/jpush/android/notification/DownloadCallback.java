// Stand-in for the JPush 1.x SDK's download listener of a notification's file: when the file is in, the
// notification is reported shown and posted, as NotificationHelper does without a file.
package cn.jpush.android.notification;

import cn.jpush.android.PushConfig;
import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.service.ReportHelper;

public class DownloadCallback {

	private final NotifyHandler handler;
	private final int notificationId;
	private final PushMessage message;

	public DownloadCallback(NotifyHandler handler, int notificationId, PushMessage message) {
		this.handler = handler;
		this.notificationId = notificationId;
		this.message = message;
	}

	public void onDownloaded() {
		ReportHelper.reportMessage(message.messageId, 1018, PushConfig.appContext);
		handler.sendEmptyMessage(notificationId);
	}
}
