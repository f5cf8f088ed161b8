/*
 * Swaps the ResourceSub footer text for its progress indicator, then asks the screen to load more
 * results.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
    final ResourceSub sub;

    ShowSearchClickListener(ResourceSub sub) {
        this.sub = sub;
    }

    @Override
    public void onClick(View view) {
        this.sub.footText.setVisibility(View.GONE);
        this.sub.footProgress.setVisibility(View.VISIBLE);
        this.sub.loadMore();
    }
}
