/*
 * Passes every touch on the picture view to the host's gesture detector. It returns false, so the
 * view still handles the event itself.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.MotionEvent;
import android.view.View;

class PictureTouchListener implements View.OnTouchListener {
    final PictureModel model;

    PictureTouchListener(PictureModel model) {
        this.model = model;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.model.gestureDetector.onTouchEvent(event);
        return false;
    }
}
