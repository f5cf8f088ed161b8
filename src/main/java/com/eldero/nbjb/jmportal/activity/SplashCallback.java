package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;

import cn.jpush.android.notification.f;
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
        String s = bundle.getString("json_data");
        s = StringUtils.trimOrTimeout(s);
        System.out.println(s);
        if ("outime".equals(s)) {
            return;
        }
        if (responseCode == 6) {
            CategoryParser.parseCategories(s, Splash.categoryStore);
            PushInfoManager pushInfoManager = new PushInfoManager();
            LinkedHashSet<String> local = pushInfoManager.getCheckedIds(splash);
            f.a(splash, null,
                    local);
        }
    }

    @Override
    public void onFailure(Bundle bundle, int responseCode) {
    }
}
