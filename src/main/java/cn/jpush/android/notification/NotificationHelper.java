/*
 * Builds and posts Android status-bar notifications for incoming push messages, and cancels them
 * again by id or by key. Work starts in sendNotification, which moves off the service's main
 * thread and calls dispatchNotification; that method downloads any image or extra resource and
 * then either broadcasts the message or calls showNotification. showNotification builds the
 * notification with a style object or with buildNotification, posts it under an id from
 * makeNotificationId, and records the id in the shared notificationIds queue so the oldest can be
 * cancelled once a stored limit is passed. Resource ids for icons and layouts are read by
 * reflection through readIntConstants, and all fixed text comes from the strings table set up in
 * the static initializer.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushConfig;
import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.popup.RichPushMessage;
import cn.jpush.android.device.DeviceInfoHelper;
import cn.jpush.android.device.Downloader;
import cn.jpush.android.device.FileUtil;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PathUtil;
import cn.jpush.android.device.PreferenceHelper;
import cn.jpush.android.device.StringUtil;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ReportHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;

/**
 * Holds only static members; the strings table and the id queue are shared by every caller in the
 * process.
 */
public final class NotificationHelper {
	/**
	 * Filled once by the static initializer; every constant key, action, category and log text
	 * below is an index into this array.
	 */
	private static final String[] strings;
	/**
	 * Ids of notifications posted by the style-based branch of showNotification, oldest first,
	 * with no duplicates, so the oldest can be cancelled when the count passes the stored limit.
	 */
	private static Queue notificationIds;

	/**
	 * Maps a message's small-icon code to a drawable: 0, 2 and 3 pick fixed system icons, -1 looks
	 * the id up in the app's own resources, and any other code keeps the share icon.
	 */
	private static int getSmallIconRes(final int iconType) {
		int iconRes;
		iconRes = android.R.drawable.ic_menu_share;
		switch (iconType) {
		case 0:
			iconRes = android.R.drawable.sym_action_email;
			break;
		case 2:
			iconRes = android.R.drawable.star_big_on;
			break;
		case 3:
			iconRes = android.R.drawable.ic_menu_gallery;
			break;
		case -1:
			// For -1 the id is read by reflection; a missing entry makes the cast throw or yields
			// zero, and both fall back to the star icon below.
			final HashMap constants = NotificationHelper.readIntConstants(strings[20],
					new String[] { strings[19] });
			try {
				iconRes = (Integer) constants.get(strings[19]);
			} catch (Exception ex) {
				iconRes = 0;
				Logger.error();
			}
			if (iconRes <= 0) {
				iconRes = android.R.drawable.star_big_on;
			}
			break;
		}
		return iconRes;
	}

	/**
	 * Turns a key into a non-negative notification id: the Adler-32 checksum of the key's bytes
	 * plus index times 13889152. For a checksum of 1000, index 0 gives 1000 and index 1 gives
	 * 13890152, so one key can own several ids. An empty or null key gives 0.
	 */
	public static int makeNotificationId(final String key, final int index) {
		int notificationId;
		if (TextUtils.isEmpty(key)) {
			notificationId = 0;
			Logger.debug();
		} else {
			final Adler32 adler32 = new Adler32();
			adler32.update(key.getBytes());
			int checksum;
			// Adler-32 yields an unsigned 32-bit value, so the cast to int can turn negative and
			// is folded back with abs.
			if ((checksum = (int) adler32.getValue()) < 0) {
				checksum = Math.abs(checksum);
			}
			// The multiplication can overflow int for large indexes, which is why the sum is
			// checked for sign again.
			if ((notificationId = checksum + index * 13889152) < 0) {
				notificationId = Math.abs(notificationId);
			}
		}
		return notificationId;
	}

	/**
	 * Creates a legacy Notification whose tap fires intent, as a broadcast when asBroadcast is set
	 * and as an activity start otherwise. Returns null when a big picture is requested but the
	 * bitmap or its layout cannot be loaded, so callers must check the result.
	 */
	public static Notification buildNotification(final Context context,
			final int requestCode, final Intent intent, final PushMessage pushMessage,
			final boolean useAppIcon, final boolean asBroadcast) {
		int smallIconRes = -1;
		// With useAppIcon the app's launcher icon is used; a lookup failure leaves -1, which
		// selects the icon from the message's code instead.
		if (useAppIcon) {
			Logger.debug();
			try {
				smallIconRes = context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_GIDS).applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException ex) {
				smallIconRes = -1;
				Logger.warnDetail();
			}
		}
		int iconRes;
		if ((iconRes = smallIconRes) < 0) {
			iconRes = getSmallIconRes(pushMessage.smallIcon);
		}
		final Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = iconRes;
		notification.tickerText = pushMessage.tickerText;
		notification.flags = getNotificationFlags(pushMessage.notifyFlags);
		// smallIconRes is reused here to hold the defaults mask: 0 gives all defaults, 1 sound, 2
		// vibration, and 3 or any other value lights only.
		switch (pushMessage.defaultsMode) {
		case 1:
			smallIconRes = Notification.DEFAULT_SOUND;
			break;
		case 2:
			smallIconRes = Notification.DEFAULT_VIBRATE;
			break;
		case 0:
			smallIconRes = Notification.DEFAULT_ALL;
			break;
		case 3:
			smallIconRes = Notification.DEFAULT_LIGHTS;
			break;
		default:
			smallIconRes = Notification.DEFAULT_LIGHTS;
			break;
		}
		notification.defaults = smallIconRes;
		PendingIntent pendingIntent;
		if (asBroadcast) {
			// The request code keeps PendingIntents for different notifications apart, and
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code.
			pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		Notification result;
		if (!StringUtil.isEmpty(pushMessage.bigPicturePath)) {
			try {
				final Bitmap bitmap = BitmapFactory
						.decodeFile(pushMessage.bigPicturePath);
				if (bitmap == null) {
					Logger.warn();
					result = null;
				} else {
					// The image view id and the layout id come from the app's own resource
					// classes; a missing or non-positive id aborts and returns null instead of
					// posting a notification with a broken view.
					final HashMap idConstants = readIntConstants(strings[27],
							new String[] { strings[30] });
					final HashMap layoutConstants = readIntConstants(strings[29],
							new String[] { strings[28] });
					final Integer viewId = (Integer) idConstants.get(strings[30]);
					final Integer layoutId = (Integer) layoutConstants.get(strings[28]);
					if (viewId == null || layoutId == null || viewId <= 0 || layoutId <= 0) {
						Logger.warn();
						result = null;
					} else {
						final RemoteViews contentView = new RemoteViews(
								context.getPackageName(), layoutId);
						contentView.setImageViewBitmap(viewId, bitmap);
						notification.contentView = contentView;
						notification.contentIntent = pendingIntent;
						result = notification;
					}
				}
			} catch (Exception ex) {
				Logger.errorDetail();
				result = null;
			}
		} else {
			// Without a big picture the standard title and text layout is used, with the ticker
			// text as the body.
			notification.setLatestEventInfo(context, pushMessage.title,
					pushMessage.tickerText, pendingIntent);
			result = notification;
		}
		return result;
	}

	/**
	 * Reads named int fields from the first nested class whose name contains innerClassName inside
	 * the class named by the app package plus a fixed suffix. Throws NullPointerException for an
	 * empty class name or empty field list; any reflection failure is logged and the entries
	 * gathered so far are returned, possibly none.
	 */
	public static HashMap readIntConstants(final String innerClassName,
			final String[] fieldNames) {
		final HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		if (StringUtil.isEmpty(innerClassName) || fieldNames == null || fieldNames.length == 0) {
			throw new NullPointerException(strings[18]);
		}
		try {
			for (final Class<?> declaredClass : Class.forName(
					PushConfig.appContext.getPackageName() + strings[17])
					.getDeclaredClasses()) {
				if (!declaredClass.getName().contains(innerClassName)) {
					continue;
				}
				for (int length = fieldNames.length, i = 0; i < length; ++i) {
					final String fieldName = fieldNames[i];
					// The fields are static, so getInt ignores the object it is given and the
					// field name merely fills that argument.
					hashMap.put(fieldName, declaredClass.getDeclaredField(fieldName).getInt(fieldName));
				}
				break;
			}
		} catch (Exception ex) {
			Logger.errorDetail();
		}
		return hashMap;
	}

	/**
	 * Cancels one notification by id, falling back to the global application context when none is
	 * passed.
	 */
	public static void cancelNotification(Context appContext, final int id) {
		new StringBuilder(strings[25]).append(id).toString();
		Logger.debug();
		if (appContext == null) {
			appContext = PushConfig.appContext;
		}
		((NotificationManager) appContext.getSystemService(strings[12]))
				.cancel(id);
	}

	/**
	 * dispatchNotification can block on network downloads, so a call from the service's main
	 * thread is moved to a new thread running NotifyTask.
	 */
	public static void sendNotification(final Context context,
			final PushMessage pushMessage) {
		if (Thread.currentThread().getId() == PushService.mainThreadId) {
			Logger.info();
			new Thread(new NotifyTask(context, pushMessage)).start();
		} else {
			dispatchNotification(context, pushMessage);
		}
	}

	/**
	 * Posts a notification whose id comes from the message id at index 0. Messages flagged both
	 * in-app and system go through a style object and a broadcast to the receiver; all others are
	 * built by buildNotification.
	 */
	public static void showNotification(final Context context,
			final PushMessage pushMessage, final boolean useAppIcon, final boolean intentOption) {
		Logger.verbose();
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[12]);
		final int notificationId = makeNotificationId(
				pushMessage.messageId, 0);
		if (pushMessage.inAppNotify && pushMessage.systemNotify) {
			final NotificationManager notificationManager2 = (NotificationManager) context
					.getSystemService(strings[12]);
			final String tickerText = pushMessage.tickerText;
			final String title = pushMessage.title;
			final String key = pushMessage.key;
			String appPackage;
			if (StringUtil.isEmpty(pushMessage.appPackage)) {
				appPackage = context.getPackageName();
			} else {
				appPackage = pushMessage.appPackage;
			}
			final HashMap<String, String> extras = new HashMap<String, String>();
			extras.put(strings[15], tickerText);
			if (!TextUtils.isEmpty(title)) {
				extras.put(strings[9], title);
			}
			if (!StringUtil.isEmpty(key)) {
				extras.put(strings[0], key);
			}
			// With no ticker text nothing is posted; only the information broadcast is sent, with
			// id 0 and an empty channel.
			if (StringUtil.isEmpty(tickerText)) {
				sendNotificationBroadcast(context, extras, 0, "", appPackage);
			} else {
				final NotificationStyle style = NotificationStyleFactory
						.create(pushMessage.styleType);
				final String channel = style.getChannel();
				final Notification notification = style.build(tickerText, extras);
				if (notification == null) {
					Logger.warn(strings[1], strings[10]);
				} else {
					if (StringUtil.isEmpty(tickerText)) {
						Logger.warn(strings[1], strings[10]);
					} else {
						Logger.debug(strings[1], strings[2]);
						Intent intent;
						// When the receiver is declared the intent targets it directly, and the
						// random UUID in the action makes every intent distinct; otherwise an
						// implicit action limited to the app's package category is used.
						if (DeviceInfoHelper.isReceiverDeclared(context,
								PushReceiver.class.getCanonicalName())) {
							intent = new Intent(new StringBuilder(
									strings[13]).append(
									UUID.randomUUID().toString()).toString());
							intent.setClass(context, PushReceiver.class);
						} else {
							Logger.info();
							intent = new Intent(strings[5]);
							intent.addCategory(appPackage);
						}
						putNotificationExtras(intent, extras, notificationId);
						intent.putExtra(strings[15], tickerText);
						intent.putExtra(strings[7], appPackage);
						if (!StringUtil.isEmpty(channel)) {
							intent.putExtra(strings[11], channel);
						}
						notification.contentIntent = PendingIntent.getBroadcast(
								context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						if (!NotificationStyleFactory
								.isCustomStyle(pushMessage.styleType)) {
							// Custom styles keep their own flags and defaults; others get the
							// message's flags, and a zero defaults becomes 3, sound plus
							// vibration.
							notification.flags = getNotificationFlags(pushMessage.notifyFlags);
							if (notification.defaults == 0) {
								notification.defaults = 3;
							}
						}
						new StringBuilder(strings[16])
								.append(notification.defaults).toString();
						Logger.info();
						if (!NotificationHelper.notificationIds
								.contains(notificationId)) {
							NotificationHelper.notificationIds
									.offer(notificationId);
						}
						// The limit comes from preferences and defaults to Integer.MAX_VALUE,
						// which means no limit. Each post removes at most one old id, and id 0 is
						// skipped because it never names a posted notification.
						if (NotificationHelper.notificationIds.size() > PreferenceHelper
								.getInt(context, strings[6], Integer.MAX_VALUE)) {
							try {
								final int oldestId = (Integer) NotificationHelper.notificationIds
										.poll();
								if (oldestId != 0) {
									notificationManager2.cancel(oldestId);
								}
							} catch (Exception ex) {
								Logger.error();
							}
						}
						notificationManager2.notify(notificationId, notification);
						ReportHelper.reportMessage(pushMessage.messageId, 1018,
								context);
						sendNotificationBroadcast(context, extras,
								notificationId, channel, appPackage);
					}
				}
			}
		} else {
			Notification notification;
			// Messages carrying resources fire a broadcast that holds the whole message, rather
			// than opening an activity.
			if (pushMessage.resourceList != null
					&& pushMessage.resourceList.size() > 0) {
				final Intent broadcastIntent = new Intent();
				broadcastIntent.putExtra(strings[4], pushMessage);
				broadcastIntent.setAction(strings[8]);
				broadcastIntent.addCategory(strings[3]);
				notification = buildNotification(context,
						notificationId, broadcastIntent, pushMessage, useAppIcon, true);
			} else {
				notification = buildNotification(
						context,
						notificationId,
						DeviceInfoHelper.createPushIntent(context, pushMessage,
								intentOption), pushMessage, useAppIcon, false);
			}
			if (pushMessage instanceof RichPushMessage) {
				((RichPushMessage) pushMessage).richContent.length();
			}
			if (notification == null) {
				Logger.warn();
			} else if (!useAppIcon && !TextUtils.isEmpty(pushMessage.fileUrl)) {
				final NotifyHandler notifyHandler = new NotifyHandler(
						context.getMainLooper(), notification,
						notificationManager);
				Downloader.downloadToFile(pushMessage.fileUrl,
						context.getFilesDir().getAbsolutePath()
								+ strings[14], new DownloadCallback(
								notifyHandler, notificationId,
								pushMessage));
			} else {
				ReportHelper.reportMessage(pushMessage.messageId, 1018, context);
				notificationManager.notify(notificationId,
						notification);
			}
		}
	}

	/**
	 * Cancels both ids a key can own, those made with index 0 and index 1.
	 */
	public static void cancelNotificationByKey(Context appContext,
			final String key) {
		new StringBuilder(strings[24]).append(key).toString();
		Logger.debug();
		if (appContext == null) {
			appContext = PushConfig.appContext;
		}
		final NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(strings[12]);
		notificationManager.cancel(makeNotificationId(key, 0));
		notificationManager.cancel(makeNotificationId(key, 1));
	}

	/**
	 * Cancels the single id made from key and index, matching makeNotificationId.
	 */
	public static void cancelNotificationByKeyIndexed(Context appContext,
			final String key, final int index) {
		new StringBuilder(strings[31]).append(key).toString();
		Logger.debug();
		if (appContext == null) {
			appContext = PushConfig.appContext;
		}
		((NotificationManager) appContext.getSystemService(strings[12]))
				.cancel(makeNotificationId(key, index));
	}

	/**
	 * Broadcasts the notification's details to the given package; the permission formed from the
	 * package name limits delivery to receivers that hold it.
	 */
	private static void sendNotificationBroadcast(final Context context,
			final Map extras, final int notificationId, final String channel, final String packageName) {
		Logger.debug(strings[1], strings[33]);
		final Intent intent = new Intent(strings[32]);
		putNotificationExtras(intent, extras, notificationId);
		if (!StringUtil.isEmpty(channel)) {
			intent.putExtra(strings[11], channel);
		}
		intent.addCategory(packageName);
		context.sendBroadcast(intent, packageName + strings[34]);
	}

	/**
	 * Copies every extra as a string and adds the notification id only when it is non-zero.
	 */
	private static void putNotificationExtras(final Intent intent,
			final Map extras, final int notificationId) {
		for (final String name : (Set<String>) extras.keySet()) {
			intent.putExtra(name, (String) extras.get(name));
		}
		if (notificationId != 0) {
			intent.putExtra(strings[23], notificationId);
		}
	}

	/**
	 * Mode 1 lets a tap dismiss the notification, mode 2 keeps it from being cleared, and any
	 * other mode only sets the lights flag.
	 */
	private static int getNotificationFlags(final int mode) {
		int flags;
		switch (mode) {
		case 1:
			flags = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			flags = Notification.FLAG_NO_CLEAR;
			break;
		default:
			flags = Notification.FLAG_SHOW_LIGHTS;
			break;
		}
		return flags;
	}

	/**
	 * Meant to run off the main thread. A message with a big-picture URL not yet loaded is
	 * refreshed first, and a failed refresh drops it. A non-negative resourceType means an extra
	 * resource is fetched and the message broadcast; otherwise the image is fetched and
	 * showNotification is called.
	 */
	public static void dispatchNotification(final Context context,
			final PushMessage pushMessage) {
		PushMessage refreshed;
		if (StringUtil.isEmpty(pushMessage.bigPicUrl)
				|| pushMessage.bigPicLoaded) {
			refreshed = pushMessage;
		} else {
			refreshed = PushMessage.refresh(context, pushMessage);
			if (refreshed != null) {
				refreshed.bigPicLoaded = true;
			} else {
				Logger.error();
				refreshed = null;
			}
		}
		if (refreshed != null) {
			if (pushMessage.resourceType >= 0) {
				// A null result means the download or file write failed, and nothing is sent.
				if (downloadExtraResource(context, pushMessage) != null) {
					final Intent intent = new Intent();
					intent.setAction(strings[26]);
					intent.putExtra(strings[4], pushMessage);
					context.sendBroadcast(intent);
				}
			} else {
				if (downloadBigPicture(context, pushMessage) != null) {
					showNotification(context, pushMessage, false, false);
				}
			}
		}
	}

	/**
	 * Downloads the image to the message's resource folder and stores the path in bigPicturePath,
	 * which buildNotification then decodes. Returns the message unchanged when there is no URL or
	 * the image is already loaded, and null on any failure.
	 */
	private static PushMessage downloadBigPicture(final Context context,
			final PushMessage pushMessage) {
		PushMessage result = pushMessage;
		if (!StringUtil.isEmpty(pushMessage.imageUrl) && !pushMessage.imageLoaded) {
			Logger.info();
			final byte[] data = Downloader.download(pushMessage.imageUrl, 5,
					5000L, 4);
			if (data == null) {
				new StringBuilder(strings[22]).append(pushMessage.imageUrl)
						.toString();
				Logger.warn();
				result = null;
			} else {
				try {
					final String fileName = pushMessage.imageUrl.substring(pushMessage.imageUrl.lastIndexOf("") + 1);
					final String filePath = PathUtil.getResourceDir(context,
							pushMessage.messageId) + fileName;
					// imageLoaded is set only after a successful write, so a failed attempt is
					// tried again next time.
					if (FileUtil.writeFile(filePath, data, context)) {
						pushMessage.bigPicturePath = filePath;
						pushMessage.imageLoaded = true;
						new StringBuilder(strings[21]).append(filePath).toString();
						Logger.verbose();
						result = pushMessage;
					} else {
						Logger.error();
						result = null;
					}
				} catch (Exception ex) {
					Logger.warnDetail();
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Same download steps as downloadBigPicture for extraUrl, storing the saved path in extraPath.
	 * There is no loaded flag, so every call downloads again.
	 */
	private static PushMessage downloadExtraResource(final Context context,
			final PushMessage pushMessage) {
		PushMessage result = pushMessage;
		if (!StringUtil.isEmpty(pushMessage.extraUrl)) {
			Logger.info();
			final byte[] data = Downloader.download(pushMessage.extraUrl, 5,
					5000L, 4);
			if (data == null) {
				new StringBuilder(strings[35]).append(pushMessage.extraPath)
						.toString();
				Logger.warn();
				result = null;
			} else {
				try {
					final String fileName = pushMessage.extraUrl.substring(pushMessage.extraUrl.lastIndexOf("") + 1);
					final String filePath = PathUtil.getResourceDir(context,
							pushMessage.messageId) + fileName;
					if (FileUtil.writeFile(filePath, data, context)) {
						pushMessage.extraPath = filePath;
						new StringBuilder(strings[21]).append(filePath).toString();
						Logger.verbose();
						result = pushMessage;
					} else {
						Logger.error();
						result = null;
					}
				} catch (Exception ex) {
					Logger.warnDetail();
					result = null;
				}
			}
		}
		return result;
	}

	static {
		final String[] masked = new String[] { "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		final String[] decoded = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			// Each string is XOR-masked with a repeating five-value key.
			final char[] chars = masked[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 96;
					break;
				}
				chars[i] = (char) (key ^ chars[i]);
			}
			// Interning lets equal constants share one String instance.
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
		// The queue starts empty at class load and is never reset while the process lives.
		notificationIds = new LinkedList();
	}
}
