// Stand-in for the JPush 1.x SDK's record of packages a push offered for install ("msgId,appKey" by package).
package cn.jpush.android.popup;

import android.content.Context;

import cn.jpush.android.device.PreferenceHelper;

public final class PopupUtil {

	public static String getPackageMessage(Context context, String packageName) {
		return PreferenceHelper.getString(context, packageName, null);
	}
}
