package com.eldero.nbjb.jmportal.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HuDongChromeClient extends WebChromeClient {
    final WebViewHuDong webView;

    HuDongChromeClient(WebViewHuDong hudongWebView) {
        this.webView = hudongWebView;
    }

    public boolean onJsAlert(WebView paramWebView, String paramString1,
                             String paramString2, JsResult paramJsResult) {
        webView.jsResult = paramJsResult;
        webView.dialog = new AlertDialog.Builder(webView).setTitle("提示").setMessage
                (paramString2).setPositiveButton("确定", new AlertOkClickListener
                (this, paramJsResult)).show();
        webView.dialog.setOnDismissListener(webView.dismissListener);
        return true;
    }

    public boolean onJsConfirm(WebView paramWebView,
                               String paramString1, String paramString2,
                               JsResult paramJsResult) {
        webView.finish();
        paramJsResult.confirm();
        return true;
    }
}
