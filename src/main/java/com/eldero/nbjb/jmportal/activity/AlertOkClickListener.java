/*
 * Confirms the JavaScript alert result held by this listener when the dialog's positive button is
 * pressed, so the page's script can continue.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkClickListener implements DialogInterface.OnClickListener {
    final HuDongChromeClient chromeClient;
    private final JsResult result;

    AlertOkClickListener(HuDongChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        result = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
