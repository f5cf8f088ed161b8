/*
 * Handles the rename dialog's cancel button and does nothing; the dialog closes itself and the
 * title stays the same.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
    final HomeItemClickListener owner;
    
    RenameCancelListener(HomeItemClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do
    }
}
