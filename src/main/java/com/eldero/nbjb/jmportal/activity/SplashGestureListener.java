package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Splash splash;

    SplashGestureListener(Splash splashPage) {
        this.splash = splashPage;
    }

    public boolean onFling(MotionEvent motionevent,
                           MotionEvent motionevent1, float f, float f1) {
        if (motionevent.getX() - motionevent1.getX() > Splash.imageWidth &&
                Math.abs(f) > Splash.imageHeight) {
            Intent intent = new Intent();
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
