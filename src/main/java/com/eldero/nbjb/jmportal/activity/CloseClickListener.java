/*
 * Finishes the ChannelOrder activity this listener was built with when the bound view is clicked.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChannelOrder order;

    CloseClickListener(ChannelOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.order.finish();
    }
}
