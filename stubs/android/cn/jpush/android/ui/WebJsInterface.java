// Stand-in for the JPush 1.x SDK's JavaScript bridge of a rich popup page; the page's calls back into the SDK
// are not rebuilt, so it exposes nothing.
package cn.jpush.android.ui;

import android.content.Context;

import cn.jpush.android.popup.PushMessage;

public class WebJsInterface {

	public WebJsInterface(Context context, PushMessage message) {
	}
}
