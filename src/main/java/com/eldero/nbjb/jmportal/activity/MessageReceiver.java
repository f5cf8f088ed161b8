/*
 * Reloads the message center's first page for every broadcast received, whatever the intent's
 * action or extras.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final MessageCenter center;

    MessageReceiver(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.center.loadFirstPage();
    }
}
