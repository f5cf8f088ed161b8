package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;

class WebDialogDismissListener implements DialogInterface.OnDismissListener {
    final WebViewHuDong webView;

    WebDialogDismissListener(WebViewHuDong hudongWebView) {
        this.webView = hudongWebView;
    }

    public void onDismiss(DialogInterface arg0) {
        webView.jsResult.cancel();
    }
}
