/*
 * Account-binding screen built on WeiboBindActivity that only adds a back button and list styling
 * after the inherited setup.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.platform.share.WeiboBindActivity;

/**
 * 绑定微博账号 Activity
 */
public class ManagerBind extends WeiboBindActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(R.id.bindaccount_list);
        Button backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new NavClickListener("backfinsh", this, null));
        list.setSelector(R.drawable.listview_item_select);
        // A cache color hint of 0 keeps the list from painting an opaque background while it
        // scrolls.
        list.setCacheColorHint(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
