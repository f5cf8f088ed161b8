/*
 * After each edit, starts a subscription search with the field's current text. The host's source
 * type, page number, page size and channel type are passed to a SubscribeFetchTask.
 */
package com.eldero.nbjb.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.eldero.model.splash.SubscribeFetchTask;
import com.eldero.platform.util.NetworkUtil;

import java.util.Objects;

class SearchTextWatcher implements TextWatcher {
    final ResourceSub sub;

    SearchTextWatcher(ResourceSub sub) {
        this.sub = sub;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = this.sub.searchText.getText().toString();
        // firstPage works as a gate. It is cleared when a task starts and set again by
        // SearchResultHandler on message 123, so edits made in between start no new search.
        if (this.sub.firstPage) {
            if (NetworkUtil.isConnected(ResourceSub.context)) {
                new SubscribeFetchTask(Objects.requireNonNull(this.sub.subscribeHolder), String.valueOf(this.sub.sourceType),
                        this.sub.pageNo, key, this.sub.pageSize, "", "", this.sub.channelType).execute();
                this.sub.firstPage = false;
            } else {
                Toast.makeText(this.sub, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
