// Stand-in for the JPush 1.x SDK's popup store. Popups come from the JPush cloud, which is not rebuilt: none is
// ever stored, so none is loaded or shown.
package cn.jpush.android.popup;

import android.content.Context;

public final class PopupHelper {

	public static PopupMessage loadPopup(Context context, String appKey, String messageId, String rid) {
		return null;
	}

	public static void showPopup(Context context, PopupMessage popup) {
	}
}
