package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageCenter center;

    MessageRefreshClickListener(MessageCenter a_center) {
        this.center = a_center;
    }

    @Override
    public void onClick(View v) {
        this.center.footText.setVisibility(View.GONE);
        this.center.footProgress.setVisibility(View.VISIBLE);
        this.center.reloadNext();
    }
}
