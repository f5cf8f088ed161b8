/*
 * Picks Baidu in SearchHelper's popup. It shows Baidu's badge on the engine button, stores "baidu"
 * in the static MainSearch.searchEngine, and closes the popup while keeping the window object for
 * reuse.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.view.View;

import com.eldero.nbjb.jmportal.activity.MainSearch;
import com.eldero.nbjb.jmportal.activity.R;

class BaiduEngineClickListener implements View.OnClickListener {
    final SearchHelper owner;
    
    BaiduEngineClickListener(SearchHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.engineButton.setBackgroundResource(R.drawable.xuanbaidu);
        MainSearch.searchEngine = "baidu";
        owner.popupWindow.dismiss();
    }
}
