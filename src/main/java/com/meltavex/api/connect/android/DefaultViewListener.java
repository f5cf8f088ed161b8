package com.meltavex.api.connect.android;

abstract class DefaultViewListener implements com.meltavex.api.connect.android.view.i {

    public int a(String url) {
        if (url.contains("display"))
            return 2;
        return 0;
    }

    public void b(String url) {
    }

    public boolean c(String url) {
        return false;
    }
}
