/*
 * Response handler for the splash screen's request. After trimming, a body of "outime" is ignored.
 * For response code 6, the JSON is parsed into Splash.categoryStore and the stored checked ids are
 * sent to JPush as tags. Failures are not handled.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;

import cn.jpush.android.notification.JPushInterface;
import com.eldero.cache.StringUtils;
import com.eldero.model.config.CategoryParser;
import com.eldero.model.splash.PushInfoManager;
import com.eldero.platform.util.ResponseCallback;

import java.util.LinkedHashSet;

class SplashCallback implements ResponseCallback {
    final Splash splash;

    SplashCallback(Splash splashPage) {
        this.splash = splashPage;
    }

    @Override
    public void onSuccess(Bundle bundle, int responseCode) {
        String json = bundle.getString("json_data");
        // trimOrTimeout runs before the comparison, so the "outime" check applies to the trimmed
        // value.
        json = StringUtils.trimOrTimeout(json);
        System.out.println(json);
        if ("outime".equals(json)) {
            return;
        }
        if (responseCode == 6) {
            CategoryParser.parseCategories(json, Splash.categoryStore);
            PushInfoManager pushInfoManager = new PushInfoManager();
            LinkedHashSet<String> checkedIds = pushInfoManager.getCheckedIds(splash);
            // The checked ids become the tag set, and the alias is passed as null.
            JPushInterface.setAliasAndTags(splash, null,
                    checkedIds);
        }
    }

    @Override
    public void onFailure(Bundle bundle, int responseCode) {
    }
}
