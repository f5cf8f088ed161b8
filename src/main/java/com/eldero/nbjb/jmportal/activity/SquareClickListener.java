/*
 * Opens the HomeDialogs disclaimer dialog for the Square screen, building a new HomeDialogs on
 * each click.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;

class SquareClickListener implements View.OnClickListener {
    final Square square;

    SquareClickListener(Square square) {
        this.square = square;
    }

    @Override
    public void onClick(View v) {
        HomeDialogs homeDialog = new HomeDialogs(square);

        homeDialog.showDisclaimerDialog();
    }
}
