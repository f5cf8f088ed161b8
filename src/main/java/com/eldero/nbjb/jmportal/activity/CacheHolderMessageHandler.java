/*
 * Shows a completion toast on the Setting screen, but only for message code 789. Every message,
 * including that one, is then passed on to the base Handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CacheHolderMessageHandler extends Handler {
    final Setting setting;

    CacheHolderMessageHandler(Setting setting) {
        this.setting = setting;
    }

    public void handleMessage(Message message) {
        if (message.what == 789) {
            Toast.makeText(setting, "清理完成", Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(message);
    }
}
