/*
 * Handles the disclaimer's acknowledge button and does nothing, because AlertDialog closes itself
 * after any button tap.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;

class DisclaimerOkListener implements DialogInterface.OnClickListener {
    final HomeDialogs owner;
    
    DisclaimerOkListener(HomeDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do
    }
}
