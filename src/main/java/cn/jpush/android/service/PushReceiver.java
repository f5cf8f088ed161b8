/*
 * Routes incoming broadcasts by action name to push-service startup, package install and removal
 * reports, alive reports, popup and file-message display, notification-click forwarding,
 * connectivity tracking and dialog handling. Action names, categories and extra keys come from the
 * STRINGS table built in the static block, and each branch is chosen by comparing the intent's
 * action with one of its entries. showMessage sends messages with popup elements back to this
 * receiver as a broadcast, which the STRINGS[1] branch handles. Static state is shared with other
 * classes: pendingMessage here, plus ConnectionState.connected, PushService flags and
 * PushDialogManager's single dialog and margins.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.PushConfig;
import cn.jpush.android.device.DeviceInfoHelper;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PathUtil;
import cn.jpush.android.device.PreferenceHelper;
import cn.jpush.android.device.PushDialogManager;
import cn.jpush.android.device.StringUtil;
import cn.jpush.android.notification.NotificationHelper;
import cn.jpush.android.popup.LinkMessage;
import cn.jpush.android.popup.PopupFileMessage;
import cn.jpush.android.popup.PopupHelper;
import cn.jpush.android.popup.PopupLoader;
import cn.jpush.android.popup.PopupMessage;
import cn.jpush.android.popup.PopupUtil;
import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.android.ui.PushDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Lookup table indexed by position across this class, filled once by the static block and read
	 * by both showMessage and onReceive.
	 */
	static final String[] STRINGS;

	/**
	 * Message handed to the notification helper again once the network is connected.
	 */
	public static PushMessage pendingMessage = null;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		// A parallel array keeps each STRINGS index equal to the position of its encoded source.
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		STRINGS = decoded;
	}

	// Strings are stored XOR-encoded with a five-char rolling key.
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (keyAt(index) ^ chars[index]);
			index++;
		} while (index < chars.length);
		// Interning lets decoded values share identity with equal string constants elsewhere in
		// the process.
		return new String(chars).intern();
	}

	/**
	 * The key repeats every five positions, so index 7 uses the same key value as index 2.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 100;
			case 1:
				return 17;
			case 2:
				return 37;
			case 3:
				return 19;
			default:
				return 88;
		}
	}

	/**
	 * dialogType 2 opens PushActivity in a new task with a boolean extra set; otherwise a message
	 * with popup elements becomes a STRINGS[1] broadcast with category STRINGS[3], and one without
	 * elements uses the activity intent built by DeviceInfoHelper.
	 */
	static void showMessage(PushReceiver receiver, Context context, PushMessage message) {
		Intent intent;
		if (message.dialogType == 2) {
			intent = new Intent();
			intent.putExtra(STRINGS[0], message);
			intent.putExtra(STRINGS[2], true);
			intent.setClass(context, PushActivity.class);
			// Starting an activity from a non-Activity context, such as a receiver's, requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		boolean sendAsBroadcast;
		if (message.elements != null && message.elements.size() > 0) {
			intent = new Intent();
			intent.putExtra(STRINGS[0], message);
			intent.setAction(STRINGS[1]);
			intent.addCategory(STRINGS[3]);
			sendAsBroadcast = true;
		} else {
			intent = DeviceInfoHelper.createPushIntent(context, message, false);
			sendAsBroadcast = false;
		}
		// A message with a link is always opened as an activity.
		if (message instanceof LinkMessage && ((LinkMessage) message).link.length() > 0) {
			// This override applies even when elements are present, so a LinkMessage with a
			// non-empty link starts the element intent as an activity instead of broadcasting it.
			sendAsBroadcast = false;
		}
		if (sendAsBroadcast) {
			context.sendBroadcast(intent);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		new StringBuilder(STRINGS[27]).append(action).toString();
		Logger.debug();
		// Every action is ignored until PushConfig reports the application context ready, and a
		// null action is ignored too.
		if (!PushConfig.isReady(context.getApplicationContext())
				|| action == null) {
			return;
		}else if (action.equals(STRINGS[26])) {
			// PreferenceHelper and PathUtil are initialised on this action even when the service
			// turns out to be disabled.
			PreferenceHelper.init(context);
			PathUtil.init(context);
			if (PushService.isEnabled()) {
				Intent service = new Intent(context, PushService.class);
				Bundle bundle = new Bundle();
		        // STRINGS[11] serves as both key and value, giving the service a marker extra.
		        bundle.putString(STRINGS[11], STRINGS[11]);
		        service.putExtras(bundle);
				context.startService(service);
			} else {
				Logger.info();
			}
		} else if (action.equals(STRINGS[14])) {
			// Removing the STRINGS[4] prefix from the data string leaves the package name.
			String packageName = intent.getDataString().replace(STRINGS[4],
					"");
			String packageMessage = PopupUtil.getPackageMessage(context, packageName);
			ReportHelper.reportPackage(context, PackageReport.added(packageName));
			if (!TextUtils.isEmpty(packageMessage)) {
				String[] values = packageMessage.split("");
				String messageId = values[0];
				// Code 1002 is reported for the message tied to this package before its app key is
				// checked.
				ReportHelper.reportMessage(messageId, 1002, context);
				String appKey = "";
				if (values.length >= 2) {
					appKey = values[1];
				}
				
				// An app key equal to STRINGS[7] skips verification; otherwise a failed
				// DeviceInfoHelper.verifyPackage check adds a 1100 report.
				if (!appKey.equals(STRINGS[7])) {
					if (!DeviceInfoHelper.verifyPackage(context, packageName, appKey)) {
						Logger.debug();
						ReportHelper.reportMessage(messageId, 1100, context);
					}
				}
				// The notification for that message is cancelled whether or not verification
				// passed.
				NotificationHelper.cancelNotificationByKey(context, messageId);
			}
		} else if(action.equals(STRINGS[30])){
			String packageName = intent.getDataString().replace(STRINGS[4],"");
			ReportHelper.reportPackage(context, PackageReport.removed(packageName));
			
		} else if(action.equals(STRINGS[18])){
			// Alive reports go out only while PushService is both logged in and enabled.
			if (PushService.loggedIn && PushService.isEnabled()) {
				ReportHelper.reportAlive(context);
				
			}
		} else if (action.equals(STRINGS[31])) {
			PushMessage message = (PushMessage) intent.getSerializableExtra(STRINGS[0]);
			if(message!=null && message.isFileMessage()) {
				ReportHelper.reportMessage(message.messageId, 1015, context);
				
				// The cast relies on isFileMessage being true only for PopupFileMessage instances.
				PopupFileMessage fileMsg = (PopupFileMessage) message;
				
				Intent viewIntent = new Intent();
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				viewIntent.setAction(STRINGS[32]);
				// The file is handed to a viewer as a file URI with the MIME type from
				// STRINGS[34].
				viewIntent.setDataAndType(Uri.fromFile(new File(fileMsg.filePath)),
						STRINGS[34]);
				context.startActivity(viewIntent);
			}
		} else if (action.startsWith(STRINGS[15])) {
			// 弹出后台消息
			if (DeviceInfoHelper.isPreferenceFlagSet(context)) {
				Logger.info();
				return;
			}
			if (!DeviceInfoHelper.isWithinActiveSchedule(context)) {
				Logger.info();
				return;
				}
			
			String appKey = intent
					.getStringExtra(STRINGS[12]);
			if (!StringUtil.isEmpty(appKey)) {
				String msgId = intent.getStringExtra(STRINGS[5]);
				String rid = intent.getStringExtra(STRINGS[28]);
				PopupMessage popup = PopupHelper.loadPopup(context,
						appKey, msgId, rid);
				if (popup != null) {
					if (popup.showImmediately) {
						// displayed is marked before showPopup is called.
						popup.displayed = true;
						PopupHelper.showPopup(context, popup);
					}
					// The broadcast is aborted whenever a popup loads, even one not shown yet, so
					// lower-priority receivers of an ordered broadcast do not also handle it.
					abortBroadcast();
				}
			}
			return;
		}
		else if (action.startsWith(STRINGS[8])) {
			String msgId = intent
					.getStringExtra(STRINGS[19]);
			// Code 1000 is reported only when the message id extra is present.
			if (!StringUtil.isEmpty(msgId)) {
				ReportHelper.reportMessage(msgId, 1000, context);
			}
			// With no receiver registered for STRINGS[33], the app's main activity is launched
			// instead of forwarding the click.
			if (!DeviceInfoHelper.hasReceiverForAction(context,
							STRINGS[33], true)) {
				Logger.debugMessage(STRINGS[29], STRINGS[24]);
                DeviceInfoHelper.launchMainActivity(context);
			} else {
				Intent forwardIntent = new Intent(
						STRINGS[33]);
				// Copying all original extras gives the app's receiver the same payload.
				forwardIntent.putExtras(intent.getExtras());
				String appKey = intent
						.getStringExtra(STRINGS[21]);
				if (StringUtil.isEmpty(appKey)) {
					// Without an app key extra, this app's package name becomes the category.
					appKey = context.getPackageName();
				}
				forwardIntent.addCategory(appKey);
				new StringBuilder(STRINGS[13]).append(appKey).toString();
				Logger.info();
				// The permission appKey + STRINGS[10] limits delivery to receivers holding it, and
				// the category narrows it to the matching app.
				context.sendBroadcast(forwardIntent, appKey + STRINGS[10]);
			}
			return;
		} else if (action.equalsIgnoreCase(STRINGS[1])) {
			Set<String> categories = intent.getCategories();
			// Without categories the intent cannot match STRINGS[3] and is dropped.
			if (categories == null || categories.size() == 0) {
				Logger.warn();
				return;
			}

			// Only the first category equal to STRINGS[3] is handled, because that path returns.
			for (String category : categories) {
				new StringBuilder(STRINGS[25]).append(category).toString();
				Logger.info();
				if (category.equals(STRINGS[3])) {
					PushMessage receivedMessage = (PushMessage) intent
							.getSerializableExtra(STRINGS[0]);
					if (receivedMessage == null) {
						Logger.warn();
						return;
					}
					// A status-2 message is posted as a notification after being switched to
					// status 1 with openAction 3.
					if (receivedMessage.status == 2) {
						receivedMessage.status = 1;
						receivedMessage.openAction = 3;
						NotificationHelper.sendNotification(context, receivedMessage);
					}
					ArrayList popElems = receivedMessage.elements;
					if (popElems != null && popElems.size() != 0) {
						// Only sendType 1 or 2 asks the loader to show the popup once its elements
						// are loaded.
						boolean show = receivedMessage.sendType == 1
								|| receivedMessage.sendType == 2;
						try {
							PopupLoader loader = new PopupLoader(context,
									popElems, receivedMessage.resourceUrl, show);
							// The callback is attached before start so it is in place when loading
							// completes.
							loader.setCallback(new LoaderCallback(this, context,receivedMessage));
						    loader.start();
						} catch (Exception e) {
							// Loader failures are logged and the message is dropped without a
							// retry.
							Logger.error();
						}
					}
					else {
						Logger.warn();
					}
					return;
				} 
			}
		} else if (action.equalsIgnoreCase(STRINGS[16])) {
			NetworkInfo net = intent
					.getParcelableExtra(STRINGS[6]);
			if (net != null) {
				new StringBuilder(STRINGS[23]).append(net.toString()).toString();
				Logger.verbose();
		    	// The no-connectivity extra takes precedence over the NetworkInfo state.
		    	boolean noConnectivity = intent.getBooleanExtra(STRINGS[22], false);
		    	if(noConnectivity){
					Logger.verbose();
					ConnectionState.connected = false;
					ReportHelper.onDisconnected(context);
				} else {				    
				    if(NetworkInfo.State.CONNECTED == net.getState()){
				    	ReportHelper.onConnected(context);
						Logger.verbose();
						ConnectionState.connected=true;
						// On CONNECTED, paused downloads resume and a pending reconnect is
						// scheduled with a delay of 500.
						if (DownloadService.hasPendingTasks()) {
					    	DownloadService.resume(context);
					    }
						if (PushService.reconnectPending) {
							ReportHelper.scheduleReconnect(context, 500);
						}
						// This method does not clear pendingMessage, so each later CONNECTED
						// broadcast posts it again.
						if (pendingMessage != null){
			        		NotificationHelper.sendNotification(context, pendingMessage);
			        	}
				    } else if (NetworkInfo.State.DISCONNECTED == net.getState()){
				    	Logger.verbose();
						ConnectionState.connected=false;
						ReportHelper.onDisconnected(context);
				    }else{
				        // States other than CONNECTED and DISCONNECTED are only logged and change
				        // no shared state.
				        new StringBuilder(STRINGS[20]).append(net.getState()).append(STRINGS[17]).toString();
				        Logger.verbose();
				    }
				}
			}
		} else if (action.equalsIgnoreCase(STRINGS[9])) {
			// 处理dialog通知广播
			PushMessage dialogMessage = (PushMessage) intent
					.getSerializableExtra(STRINGS[0]);
			if(dialogMessage==null) {
				Logger.warn();
				return;
			}else if (dialogMessage.dialogType == 2) {
				// type 2 is shown through PushActivity
			}else if (dialogMessage.dialogType == 4) {
				// For type 4 the shared dialog is created if missing, dismissed and released, then
				// replaced by a new type-0 dialog of 200 by 180.
				if (PushDialogManager.dialog == null) {
					PushDialogManager.createDialog(context);
				}
				PushDialogManager.dialog.dismiss();
				if (PushDialogManager.dialog != null){
					PushDialogManager.dialog.release();
				}
				dialogMessage.dialogType = 0;
				dialogMessage.dialogWidth = 200;
				dialogMessage.dialogHeight = 180;
				// Margins drop by 50 and 45 on each type-4 broadcast, so two broadcasts move them
				// by 100 and 90; nothing here restores them.
				PushDialogManager.horizontalMargin -= 50;
				PushDialogManager.verticalMargin -= 45;
				PushDialogManager.dialog = new PushDialog(context,dialogMessage, false);
				PushDialogManager.dialog.setCallback(new DialogActionCallback(this,context, dialogMessage));
				PushDialogManager.dialog.show();
			}else if (dialogMessage.dialogType == 5) {
				if (PushDialogManager.dialog == null) {
					PushDialogManager.createDialog(context);
				}
					// For type 5 the shared dialog is reset and dismissed, and any exception is
					// swallowed so the receiver keeps running.
					try {
					PushDialogManager.dialog.reset();
					PushDialogManager.dialog.dismiss();
					PushDialogManager.dialog.setCallback(new DismissCallback(this));
				} catch (Exception e) {
				}
			}else {
				// Other types get a fresh dialog not stored in PushDialogManager, and code 1018 is
				// reported after it is shown.
				PushDialog pushDialog = new PushDialog(context, dialogMessage, true);
				pushDialog.setCallback(new DialogDismissCallback(this, context, dialogMessage));
				pushDialog.show();
				ReportHelper.reportMessage(dialogMessage.messageId, 1018, context);
			}
		}
	}
	
}
