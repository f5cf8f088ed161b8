/*
 * Picks Google in SearchHelper's popup. It sets Google's badge on the engine button, stores
 * "Google" in the static MainSearch.searchEngine, and closes the popup but keeps the window for
 * reuse.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.view.View;

import com.eldero.nbjb.jmportal.activity.MainSearch;
import com.eldero.nbjb.jmportal.activity.R;

class GoogleEngineClickListener implements View.OnClickListener {
    final SearchHelper owner;
    
    GoogleEngineClickListener(SearchHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.engineButton.setBackgroundResource(R.drawable.xuangoogle);
        MainSearch.searchEngine = "Google";
        owner.popupWindow.dismiss();
    }
}
