package com.eldero.nbjb.jmportal.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class HuDongWebViewClient extends WebViewClient {
    final WebViewHuDong webView;

    HuDongWebViewClient(WebViewHuDong hudongWebView) {
        this.webView = hudongWebView;
    }

    public void onLoadResource(WebView paramWebView, String paramString) {
        super.onLoadResource(paramWebView, paramString);
    }

    public void onPageStarted(WebView paramWebView, String paramString,
                              Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        if (webView.timer != null) {
            webView.timer.cancel();
        }
        webView.timer = new Timer();
        PageProgressTimerTask ppTask = new PageProgressTimerTask(this);
        webView.timer.schedule(ppTask, webView.timeoutMillis, 100L);
    }

    public void onPageFinished(WebView paramWebView, String paramString) {
        webView.progressBar.setVisibility(View.GONE);
        webView.progressLayout.setVisibility(View.GONE);
        webView.backgroundImage.setVisibility(View.GONE);
        this.webView.timer.cancel();
        this.webView.timer.purge();
        super.onPageFinished(paramWebView, paramString);
    }

    public boolean shouldOverrideUrlLoading(WebView paramWebView,
                                            String paramString) {
        paramWebView.loadUrl(paramString);
        return true;
    }
}
