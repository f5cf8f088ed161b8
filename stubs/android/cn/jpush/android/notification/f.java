// Stand-in for the JPush 1.x API facade JPushInterface (obfuscated as f); the JPush cloud is not rebuilt,
// f keeps the intent actions/extras the app's receiver reads and the state the app sets.
package cn.jpush.android.notification;

import android.content.Context;

import java.util.Set;

public final class f {

	/** ACTION_REGISTRATION_ID */
	public static final String a = "cn.jpush.android.intent.REGISTRATION";
	/** EXTRA_REGISTRATION_ID */
	public static final String j = "cn.jpush.android.REGISTRATION_ID";
	/** ACTION_MESSAGE_RECEIVED：自定义消息 */
	public static final String e_2 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** EXTRA_MESSAGE：自定义消息内容 */
	public static final String p_2 = "cn.jpush.android.MESSAGE";
	/** ACTION_NOTIFICATION_RECEIVED */
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** ACTION_NOTIFICATION_OPENED */
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** init 得到的应用 Context，未初始化时为 null */
	public static Context context;
	public static boolean debugMode;
	/** stopPush 后为 true，resumePush 后为 false */
	public static boolean stopped;
	public static Set<String> tags;

	/** setDebugMode */
	public static void a(boolean debug) {
		debugMode = debug;
	}

	/** init */
	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** setAliasAndTags：null 表示此次不设置该项（本替身不保存别名，调用方总传 null） */
	public static void a(Context ctx, String alias, Set<String> newTags) {
		if (newTags != null) {
			tags = newTags;
		}
	}

	/** resumePush */
	public static void b(Context ctx) {
		stopped = false;
	}

	/** stopPush */
	public static void c(Context ctx) {
		stopped = true;
	}
}
