package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;

class HuDongDismissListener implements DialogInterface.OnDismissListener {
    final WebViewHuDong webView;

    HuDongDismissListener(WebViewHuDong hudongWebView) {
        this.webView = hudongWebView;
    }

    public void onDismiss(DialogInterface arg0) {
        webView.jsResult.cancel();
    }
}
