/*
 * Skip button on the splash screen. It clears canContinue so the timer's later message does
 * nothing, then opens UserGuid on first launch or HometabActivity otherwise, and finishes.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final Splash splash;

    SplashSkipClickListener(Splash splashPage) {
        this.splash = splashPage;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        splash.canContinue = false;
        if (splash.firstLaunch) {
            intent.setClass(splash, UserGuid.class);
        } else {
            intent.setClass(splash, HometabActivity.class);
        }
        splash.startActivity(intent);
        splash.finish();
    }
}
