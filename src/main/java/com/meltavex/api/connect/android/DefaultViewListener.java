/*
 * Supplies default dialog hooks. Page begin returns 2 when the URL contains "display" and 0
 * otherwise, page finish does nothing, and page start returns false.
 */
package com.meltavex.api.connect.android;

abstract class DefaultViewListener implements com.meltavex.api.connect.android.view.RenrenDialogListener {

    public int onPageBegin(String url) {
        if (url.contains("display"))
            return 2;
        return 0;
    }

    public void onPageFinished(String url) {
    }

    public boolean onPageStart(String url) {
        return false;
    }
}
