/*
 * Waits 18 seconds off the UI thread, then sends message code 456 to splashHandler. If the thread
 * is interrupted, no message is sent.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

class SplashTimerThread extends Thread {
    final Splash splash;

    SplashTimerThread(Splash splashPage) {
        this.splash = splashPage;
    }

    public void run() {
        try {
            sleep(18000L);
            Message msg = new Message();
            msg.what = 456;
            splash.splashHandler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
