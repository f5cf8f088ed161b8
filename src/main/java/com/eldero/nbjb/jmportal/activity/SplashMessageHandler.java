/*
 * Splash screen message handler. Code 123 loads the cached banner files and sets hasCache when any
 * exist. Code 456, which SplashTimerThread sends, moves on to UserGuid or HometabActivity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashMessageHandler extends Handler {
    final Splash splash;

    SplashMessageHandler(Splash splashPage) {
        this.splash = splashPage;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            splash.newsList = splash.newsLoader.listCachedFiles();
            splash.hasCache = splash.newsList.size() > 0;

        } else if (msg.what == 456) {
            Intent intent = new Intent();
            // canContinue is cleared by a skip or fling, so this guard keeps the next screen from
            // being opened twice.
            if (splash.canContinue) {
                if (!splash.firstLaunch) {
                    intent.setClass(splash, HometabActivity.class);
                } else {
                    intent.setClass(splash, UserGuid.class);
                }
                splash.startActivity(intent);
                splash.finish();
            }
        }
        super.handleMessage(msg);
    }
}
