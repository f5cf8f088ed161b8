// Stand-in for the JPush 1.x SDK's URL check used by PopupView.
package cn.jpush.android.popup;

import android.webkit.URLUtil;

public final class PopupUtils {

	public static boolean isValidUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
