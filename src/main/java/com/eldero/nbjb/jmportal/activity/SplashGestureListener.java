/*
 * Lets a leftward fling leave the splash screen early. Example: a fling from x=300 to x=100 gives
 * 200, which must exceed Splash.flingMinDistance while the horizontal speed exceeds
 * flingMinVelocity. The screen then opens UserGuid on first launch, or HometabActivity otherwise,
 * and finishes.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Splash splash;

    SplashGestureListener(Splash splashPage) {
        this.splash = splashPage;
    }

    public boolean onFling(MotionEvent e1,
                           MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > Splash.flingMinDistance &&
                Math.abs(velocityX) > Splash.flingMinVelocity) {
            Intent intent = new Intent();
            // Clearing canContinue stops SplashMessageHandler from opening a second screen when
            // the timer message arrives.
            splash.canContinue = false;
            if (!splash.firstLaunch) {
                intent.setClass(splash, HometabActivity.class);
            } else {
                intent.setClass(splash, UserGuid.class);
            }
            splash.startActivity(intent);
            splash.finish();
        }

        return false;
    }
}
