package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class InfolistClickListener implements View.OnClickListener {
    final SceneModelInfolist infolist;

    InfolistClickListener(SceneModelInfolist infolistPage) {
        this.infolist = infolistPage;
    }

    public void onClick(View view) {
        infolist.moreButton.setVisibility(View.GONE);
        infolist.loadingView.setVisibility(View.VISIBLE);
        infolist.loadMore();
    }
}
