/*
 * Picks the "360" engine in SearchHelper's popup. It sets that badge on the engine button, stores
 * "360" in the static MainSearch.searchEngine, and closes the popup but keeps the window for
 * reuse.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.view.View;

import com.eldero.nbjb.jmportal.activity.MainSearch;
import com.eldero.nbjb.jmportal.activity.R;

class Engine360ClickListener implements View.OnClickListener {
    final SearchHelper owner;
    
    Engine360ClickListener(SearchHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.engineButton.setBackgroundResource(R.drawable.xuansanliuling);
        MainSearch.searchEngine = "360";
        owner.popupWindow.dismiss();
    }
}
