// Stand-in for the JPush 1.x SDK's registry of notification builders (JPushInterface.setPushNotificationBuilder).
// Nothing registers a custom builder here, so every style is the default one.
package cn.jpush.android.notification;

public final class NotificationStyleFactory {

	public static NotificationStyle create(int styleType) {
		return new NotificationStyle();
	}

	public static boolean isCustomStyle(int styleType) {
		return false;
	}
}
