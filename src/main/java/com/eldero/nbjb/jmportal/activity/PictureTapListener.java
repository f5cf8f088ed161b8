/*
 * Toggles the picture viewer's top bar on each single tap. GONE becomes VISIBLE and VISIBLE
 * becomes GONE; an INVISIBLE bar is left as it is.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PictureTapListener extends GestureDetector.SimpleOnGestureListener {
    final PictureModel model;

    PictureTapListener(PictureModel model) {
        this.model = model;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if (this.model.topLayout.getVisibility() == View.GONE) {
            this.model.topLayout.setVisibility(View.VISIBLE);
        } else if (this.model.topLayout.getVisibility() == View.VISIBLE) {
            this.model.topLayout.setVisibility(View.GONE);
        }

        // Returning false reports the tap as not consumed.
        return false;
    }
}
