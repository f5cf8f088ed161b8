/*
 * Handles a click by showing a short start toast and then calling the Setting screen's clearCache.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;

class CacheClearClickListener implements View.OnClickListener {
    final Setting setting;

    CacheClearClickListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(View view) {
        Toast.makeText(setting, "开始清除缓存", Toast.LENGTH_SHORT).show();
        setting.clearCache();
    }
}
