/*
 * When the alert dialog is dismissed, cancels the JsResult that HuDongChromeClient stored on the
 * activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;

class HuDongDismissListener implements DialogInterface.OnDismissListener {
    final WebViewHuDong activity;

    HuDongDismissListener(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.jsResult.cancel();
    }
}
