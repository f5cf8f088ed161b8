/*
 * Confirming the exit dialog finishes the activity held by HomeDialogs; cancel has a null listener
 * and only closes.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final HomeDialogs owner;
    
    ExitConfirmListener(HomeDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
