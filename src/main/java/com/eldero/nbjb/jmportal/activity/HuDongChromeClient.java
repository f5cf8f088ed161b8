/*
 * Handles JavaScript dialogs for WebViewHuDong. An alert becomes a native AlertDialog whose OK
 * button confirms the result and whose dismissal goes to the activity's dismissListener. The
 * result and the dialog are stored on the activity so that listener can reach them. A script
 * confirm closes the activity instead of asking.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HuDongChromeClient extends WebChromeClient {
    final WebViewHuDong activity;

    HuDongChromeClient(WebViewHuDong activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        // Stored before the dialog is shown so the dismiss listener can cancel this result later.
        activity.jsResult = result;
        activity.dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage
                (message).setPositiveButton("确定", new AlertOkClickListener
                (this, result)).show();
        activity.dialog.setOnDismissListener(activity.dismissListener);
        // Returning true tells WebView this alert is handled here, so it shows no default dialog.
        return true;
    }

    public boolean onJsConfirm(WebView view,
                               String url, String message,
                               JsResult result) {
        // Any confirm() from script finishes the activity and is answered as accepted.
        activity.finish();
        result.confirm();
        return true;
    }
}
