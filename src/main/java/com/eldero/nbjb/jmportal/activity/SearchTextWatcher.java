package com.eldero.nbjb.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.eldero.model.splash.SubscribeFetchTask;
import com.eldero.platform.util.NetworkUtil;

import java.util.Objects;

class SearchTextWatcher implements TextWatcher {
    final ResourceSub sub;

    SearchTextWatcher(ResourceSub a_sub) {
        this.sub = a_sub;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = this.sub.searchInput.getText().toString();
        if (this.sub.firstPage) {
            if (NetworkUtil.isConnected(ResourceSub.appContext)) {
                new SubscribeFetchTask(Objects.requireNonNull(this.sub.context), String.valueOf(this.sub.pageNo),
                        this.sub.baseUrl, key, this.sub.categoryId, "", "", this.sub.fetchMode).execute();
                this.sub.firstPage = false;
            } else {
                Toast.makeText(this.sub, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
