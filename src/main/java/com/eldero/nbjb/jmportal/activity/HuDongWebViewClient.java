/*
 * Drives page loading for WebViewHuDong. Each page start replaces the activity's timer with one
 * that runs PageProgressTimerTask. Each page finish hides the loading views and cancels that
 * timer. Every link is loaded inside the same WebView.
 */
package com.eldero.nbjb.jmportal.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class HuDongWebViewClient extends WebViewClient {
    final WebViewHuDong activity;

    HuDongWebViewClient(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The previous timer is cancelled first so an earlier navigation's timeout does not keep
        // running alongside the new one.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        // The first run comes after timeoutMillis; after that the task runs every 100 ms until it
        // cancels the timer itself.
        activity.timer.schedule(new PageProgressTimerTask(this), activity.timeoutMillis, 100L);
    }

    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.backgroundImage.setVisibility(View.GONE);
        // Cancelling on finish means the pending timeout check never fires after a page has
        // loaded.
        this.activity.timer.cancel();
        this.activity.timer.purge();
        super.onPageFinished(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        view.loadUrl(url);
        // Returning true after loadUrl keeps the navigation inside this WebView.
        return true;
    }
}
