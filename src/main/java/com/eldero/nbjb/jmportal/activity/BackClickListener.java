/*
 * Finishes the PictureModel activity this listener was built with when the bound view is clicked.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PictureModel model;

    BackClickListener(PictureModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        this.model.finish();
    }
}
