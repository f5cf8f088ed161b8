/*
 * Opens MessageCenterSelect from the message center on click, with no extras and no result
 * expected.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final MessageCenter center;

    SelectClickListener(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.center, MessageCenterSelect.class);
        this.center.startActivity(intent);
    }
}
