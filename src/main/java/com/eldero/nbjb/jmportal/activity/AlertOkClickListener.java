package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkClickListener implements DialogInterface.OnClickListener {
    final HuDongChromeClient chromeClient;
    private final JsResult result;

    AlertOkClickListener(HuDongChromeClient hudongWebChromClient, JsResult pres) {
        this.chromeClient = hudongWebChromClient;
        result = pres;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        result.confirm();
    }
}
