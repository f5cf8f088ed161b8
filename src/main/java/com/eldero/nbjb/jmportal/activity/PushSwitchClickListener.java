/*
 * Toggles push notifications from the Setting screen. It flips setting.pushEnabled, updates the
 * button text, saves the new value under "PushOrNo" in prefs, and stops or resumes JPush to match.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

import cn.jpush.android.notification.JPushInterface;

class PushSwitchClickListener implements View.OnClickListener {
    final Setting setting;

    PushSwitchClickListener(Setting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // The view stays unclickable for the whole switch and is re-enabled at the end.
        v.setClickable(false);
        if (setting.pushEnabled) {// 现在是打开状态
            setting.pushText.setText(R.string.openpush);
            setting.pushEnabled = false;
            // commit() writes synchronously, so the saved flag is stored before JPush is stopped.
            setting.prefs.edit().putBoolean("PushOrNo", setting.pushEnabled).commit();

            JPushInterface.stopPush(setting.getApplicationContext());

        } else {
            JPushInterface.setDebugMode(false);

            JPushInterface.resumePush(setting.getApplicationContext());
            setting.pushText.setText(R.string.closepush);
            setting.pushEnabled = true;
            setting.prefs.edit().putBoolean("PushOrNo", setting.pushEnabled).commit();
        }

        v.setClickable(true);
    }
}
