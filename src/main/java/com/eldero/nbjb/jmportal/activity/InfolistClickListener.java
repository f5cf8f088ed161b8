/*
 * Handles a tap on the list footer by swapping the footer text for its progress indicator and
 * asking SceneModelInfolist to load the next batch.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class InfolistClickListener implements View.OnClickListener {
    final SceneModelInfolist infolist;

    InfolistClickListener(SceneModelInfolist infolistPage) {
        this.infolist = infolistPage;
    }

    public void onClick(View view) {
        infolist.footText.setVisibility(View.GONE);
        infolist.footProgress.setVisibility(View.VISIBLE);
        infolist.loadMore();
    }
}
