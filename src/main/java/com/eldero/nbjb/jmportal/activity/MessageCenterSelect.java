/*
 * Shows the push categories the user can choose from and keeps JPush tags in step with the
 * choices. onCreate sets the layout, then initData syncs the tags and starts a category request
 * for the checked ids, and loadList fills the list from what PushCategoryRepo already holds.
 * refreshList rebuilds the adapter from the repo again, and the Back key syncs the tags once more
 * before finishing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.MessageCenterAdapter;
import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.model.entity.MessageInfo;
import com.eldero.model.splash.PushCategoryRepo;
import com.eldero.model.splash.PushInfoManager;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The Class MessageCenterSelect.
 */
public class MessageCenterSelect extends BaseActivity {

    /** 全局Context，供请求回调解析分类时使用. */
    public static Context appContext;

    /** 标题上面的返回图标控件. */
    private Button backButton;

    /** 这个数据库是用来获取分类的相关信息等. */
    private PushCategoryRepo settingStore;

    /** The listView. */
    private ListView selectListView;

    /** 当前界面的标题控件. */
    private TextView titleText;

    /** 请求推送分类时使用的标识. */
    private String categoryIds;

    /** 信息的集合,存放各个信息item的数据. */
    private ArrayList<MessageInfo> settingList;

    /**
     * Built once per activity and handed to the category request in initData.
     */
    ResponseCallback settingCallback = new MessageSelectCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.messagecenterselect);
        initViews();
        initData();
        loadList();

    }

    /**
     * 初始化界面控件.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back);
        selectListView = (ListView) findViewById(R.id.infolist);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.noticesetting));
    }



    /**
     * 初始化数据，并请求推送消息的分类
     */
    private void initData() {
        settingStore = new PushCategoryRepo();
        backButton.setOnClickListener(new NavClickListener(
                "backfinshnotice", this, null));
        categoryIds = settingStore.getCheckedCategoryIds(this);
        PushInfoManager noticeStore = new PushInfoManager();
        // Tags are set before the request, from whichever ids are checked at this moment.
        cn.jpush.android.notification.JPushInterface.setAliasAndTags(this, null, noticeStore.getCheckedIds(context));
        // loadList runs after this call in onCreate and reads the repo directly, so it shows
        // whatever the repo holds at that point.
        settingStore.requestPushCategories(categoryIds, 1, settingCallback);
    }

    /**
     * Load list.
     */
    private void loadList() {
        settingList = settingStore.getCategories(context);
        MessageCenterAdapter settingAdapter = new MessageCenterAdapter(
                settingList, this);
        selectListView.setAdapter(settingAdapter);
    }

    /**
     * Refresh list.
     */
    final void refreshList() {
        // Builds a fresh adapter instead of notifying the old one, so the list matches the
        // categories the repo returns now.
        settingList = settingStore.getCategories(context);
        MessageCenterAdapter settingAdapter = new MessageCenterAdapter(
                settingList, this);
        selectListView.setAdapter(settingAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The checked ids can change on this screen, so the tags are synced again before
            // finishing.
            PushInfoManager noticeStore = new PushInfoManager();
            cn.jpush.android.notification.JPushInterface.setAliasAndTags(this, null,
                    noticeStore.getCheckedIds(this));
            finish();
        }
        return false;
    }



}
