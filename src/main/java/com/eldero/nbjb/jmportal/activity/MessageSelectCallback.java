/*
 * Handles responses for the message-select screen. On success it reads the "json_data" string; for
 * request code 6 it parses that string into categories with the app context and then refreshes the
 * list. Failures are ignored.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;

import com.eldero.cache.StringUtils;
import com.eldero.model.config.CategoryParser;
import com.eldero.platform.util.ResponseCallback;

class MessageSelectCallback implements ResponseCallback {
    final MessageCenterSelect select;

    MessageSelectCallback(MessageCenterSelect select) {
        this.select = select;
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String json = StringUtils.trimOrTimeout(bundle.getString
                ("json_data"));
        System.out.println(json);

        // A result equal to "outime" skips all handling. Request codes other than 6 are ignored
        // too.
        if (!"outime".equals(json))
            switch (requestCode) {
                case 6:
                    CategoryParser.parseCategories
                            (json, MessageCenterSelect.appContext);
                    select.refreshList();
            }
    }

    @Override
    public void onFailure(Bundle bundle, int requestCode) {
    }
}
