/*
 * On message code 1, which PageProgressTimerTask sends while a page is still loading, shows a long
 * network-error toast and closes WebViewHuDong. Other codes are ignored and are not passed to the
 * base Handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WebMessageHandler extends Handler {
    final WebViewHuDong webView;

    WebMessageHandler(WebViewHuDong hudongWebView) {
        this.webView = hudongWebView;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(webView, "网络不通请检查网络", Toast.LENGTH_LONG).show();
            webView.finish();
        }
    }
}
