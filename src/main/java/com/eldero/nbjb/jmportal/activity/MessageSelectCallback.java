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
    public void onSuccess(Bundle param, int dialogId) {
        String status = StringUtils.trimOrTimeout(param.getString
                ("json_data"));
        System.out.println(status);

        if (!"outime".equals(status))
            switch (dialogId) {
                case 6:
                    CategoryParser.parseCategories
                            (status, MessageCenterSelect.appContext);
                    select.refreshList();
            }
    }

    @Override
    public void onFailure(Bundle param, int dialogId) {
    }
}
