// Stand-in for the JPush 1.x SDK's WebViewClient of a rich popup page; pages load as in a plain WebView.
package cn.jpush.android.ui;

import android.webkit.WebViewClient;

import cn.jpush.android.popup.PushMessage;

public class PopupWebViewClient extends WebViewClient {

	public PopupWebViewClient(PushMessage message) {
	}
}
