/*
 * Handles the push SDK broadcasts. A custom message is decoded from JSON, and its info id starts a
 * page request whose listener calls showNotification. That notification's tap intent comes back to
 * this receiver as a notification-opened broadcast carrying the config, which is then passed to
 * the navigator. The notificationManager field is set in onReceive and read in showNotification,
 * so showNotification needs onReceive to have run on the same instance first.
 */
package com.eldero.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.notification.JPushInterface;

import com.google.gson.Gson;
import com.eldero.update.api.PageRequester;
import com.eldero.model.splash.PushNavigator;
import com.eldero.model.entity.PushEntity;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.nbjb.jmportal.activity.R;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

	private NotificationManager notificationManager;
	/**
	 * Static, so it is shared by every receiver instance. It holds the code of the last config
	 * notified and starts empty.
	 */
	public static String lastPushId = "";

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Assigned on every broadcast because the asynchronous showNotification call later reads
		// this field.
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("MyReceiver", "接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver",
					"接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Gson returns null for a null or empty message string, which the check below catches.
			PushEntity pushEntity = new Gson()
					.fromJson(
							bundle.getString(JPushInterface.EXTRA_MESSAGE),
							PushEntity.class);
			if (pushEntity != null) {
				PageRequester pageRequester = new PageRequester();
				pageRequester.requestPage(context, pushEntity.getInfoId(),
						new PushMessageListener(this, context));
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
			// Only intents built in showNotification carry "resEntity". Opened broadcasts without
			// it are logged and otherwise ignored.
			ChannelConfig channelConfig = (ChannelConfig) intent
					.getSerializableExtra("resEntity");
			if (channelConfig != null) {
				PushNavigator pushNavigator = new PushNavigator();
				pushNavigator.openPushContent(context, channelConfig);
			}

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

	final void showNotification(Context context, ChannelConfig channelConfig) {
		Notification notification = new Notification(R.drawable.logo,
				channelConfig.getName(),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notice2_notification);
		notification.contentView.setTextViewText(R.id.title,
				channelConfig.getName());
		notification.contentView.setTextViewText(R.id.time, formatTime());
		// A config whose code matches the previous one posts nothing. For example, codes A, A, B,
		// A post three notifications, skipping the second A.
		if (!lastPushId.equals(channelConfig.getCode())) {
			lastPushId = channelConfig.getCode();

			Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
			intent.addCategory(context.getPackageName());
			intent.putExtra("from", "infoPushContent");
			intent.putExtra("resEntity", channelConfig);
			// The code's hashCode serves as both the request code and the notification id. A
			// repeated code therefore reuses the same pending-intent slot and replaces the earlier
			// notification, while other codes get their own slots unless their hashes collide.
			PendingIntent pending = PendingIntent.getBroadcast(context,
					channelConfig.getCode().hashCode(), intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			notification.contentIntent = pending;
			notificationManager.notify(channelConfig.getCode().hashCode(),
					notification); // 发送通知
		}
	}

	/**
	 * Builds an H:MM label with the hour unpadded and the minutes zero-padded, for example 9:05 or
	 * 14:30.
	 */
	private String formatTime() {
		Time now = new Time();
		now.setToNow();
		int hour = now.hour;
		int minutes = now.minute;
		String time = "";
		if (minutes < 10)
			time = hour + ":0" + minutes;
		else
			time = hour + ":" + minutes;
		return time;
	}

}
