package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

import java.util.TimerTask;

class PageProgressTimerTask extends TimerTask {
    final HuDongWebViewClient client;

    PageProgressTimerTask(HuDongWebViewClient webViewClient) {
        this.client = webViewClient;
    }

    public void run() {
        client.webView.runOnUiThread(new Runnable() {
            public void run() {
                if (client.webView.webView.getProgress() < 100) {

                    Message msg = new Message();
                    msg.what = 1;
                    client.webView.timeoutHandler.sendMessage(msg);
                    client.webView.timer.cancel();
                    client.webView.timer.purge();

                }
            }
        });

    }
}
