// Stand-in for the JPush 1.x API facade JPushInterface; the JPush cloud is not rebuilt,
// JPushInterface keeps the intent actions/extras the app's receiver reads and the state the app sets.
package cn.jpush.android.notification;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	/** 自定义消息 */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** 自定义消息内容 */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** init 得到的应用 Context，未初始化时为 null */
	public static Context context;
	public static boolean debugMode;
	/** stopPush 后为 true，resumePush 后为 false */
	public static boolean stopped;
	public static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** null 表示此次不设置该项（本替身不保存别名，调用方总传 null） */
	public static void setAliasAndTags(Context ctx, String alias, Set<String> newTags) {
		if (newTags != null) {
			tags = newTags;
		}
	}

	public static void resumePush(Context ctx) {
		stopped = false;
	}

	/**
	 * This stub only sets the flag; the SDK's stopPush also stops its push service.
	 */
	public static void stopPush(Context ctx) {
		stopped = true;
	}
}
