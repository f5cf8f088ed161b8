/*
 * Swaps the footer text for its progress indicator, then asks the message center to reload the
 * next page.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageCenter center;

    MessageRefreshClickListener(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View v) {
        this.center.footText.setVisibility(View.GONE);
        this.center.footProgress.setVisibility(View.VISIBLE);
        this.center.reloadNext();
    }
}
