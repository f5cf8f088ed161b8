/*
 * Handles the QWJS icon in SearchHelper's popup. It sets that badge on the engine button, stores
 * "QWJS" in the static MainSearch.searchEngine, and closes the popup but keeps the window object.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.view.View;

import com.eldero.nbjb.jmportal.activity.MainSearch;
import com.eldero.nbjb.jmportal.activity.R;

/**
 * 搜索引擎点击监听器
 */
class QwjsEngineClickListener implements View.OnClickListener {
    final SearchHelper owner;
    
    QwjsEngineClickListener(SearchHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.engineButton.setBackgroundResource(R.drawable.xuanqwjs);
        MainSearch.searchEngine = "QWJS";
        owner.popupWindow.dismiss();
    }
}
