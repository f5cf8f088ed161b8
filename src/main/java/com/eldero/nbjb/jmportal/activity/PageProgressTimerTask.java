/*
 * Timeout check for WebViewHuDong pages, scheduled by HuDongWebViewClient. Each tick moves to the
 * UI thread to read the WebView's progress. If progress is still under 100, it sends message code
 * 1 to timeoutHandler and stops the timer, so the timeout fires once.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

import java.util.TimerTask;

class PageProgressTimerTask extends TimerTask {
    final HuDongWebViewClient client;

    PageProgressTimerTask(HuDongWebViewClient webViewClient) {
        this.client = webViewClient;
    }

    public void run() {
        client.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (client.activity.webView.getProgress() < 100) {

                    Message msg = new Message();
                    msg.what = 1;
                    client.activity.timeoutHandler.sendMessage(msg);
                    client.activity.timer.cancel();
                    client.activity.timer.purge();

                }
            }
        });

    }
}
