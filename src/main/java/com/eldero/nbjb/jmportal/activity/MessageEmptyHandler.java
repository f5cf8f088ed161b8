/*
 * Shows or hides the message center's empty-state image and text. For message 123 it hides them
 * when the notice list has entries and shows them when the list is empty. Other message codes
 * change nothing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageEmptyHandler extends Handler {
    final MessageCenter center;

    MessageEmptyHandler(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            if (this.center.noticeList.size() > 0) {
                this.center.backImage.setVisibility(View.GONE);
                this.center.backText.setVisibility(View.GONE);
            } else {
                this.center.backImage.setVisibility(View.VISIBLE);
                this.center.backText.setVisibility(View.VISIBLE);
            }
        }

        super.handleMessage(msg);
    }
}
