/*
 * Shows the home headline tiles in a ViewPager with a row of page dots. loadData checks for
 * updates, creates HomeDataHandler and the WeiboHomeManager built on it, sends message 123 at
 * once, and runs WeiboRefreshTask when the network is up. onResume reads shared AppState flags: a
 * false homeLoaded triggers a refresh, and refreshHome triggers a refresh that, with
 * restoreDefaultLayout, rebuilds the adapter on an emptied list with one page before both flags
 * are cleared. The show.pop broadcast receiver is registered in onResume and unregistered in
 * onPause, so each registration is paired.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.cache.AppState;
import com.eldero.cache.UpdateManager;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.model.splash.WeiboRefreshTask;
import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;
import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class Home extends BaseActivity {
    ViewPager tilePager;
    HomePagerAdapter homePagerAdapter;
    ArrayList<NewsItem> tileList;
    ViewGroup dotContainer;
    private Button subscribeButton, searchButton;
    int currentPage = 0,
            pageCount;// 页数
    WeiboHomeManager dataLoader;
    Handler handler;
    RelativeLayout loadingLayout;
    ProgressBar loadingBar;
    private SharedPreferences prefs;
    /**
     * Read from the "jsearch" preference; only 1 shows the search button, and the default 0 hides
     * it.
     */
    private int searchEnabled;
    ArrayList<String> loadedUrls;// 已显示过的图片地址

    ImageView bubbleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        initViews();
        loadData();
    }

    public void initViews() {
        prefs = getSharedPreferences("Weimenhui", 0);
        searchEnabled = prefs.getInt("jsearch", 0);
        tilePager = (ViewPager) findViewById(R.id.viewpager);
        dotContainer = (ViewGroup) findViewById(R.id.dian);
        subscribeButton = (Button) findViewById(R.id.dingyue);
        bubbleView = (ImageView) findViewById(R.id.paopao);
        bubbleView.setOnClickListener(new HomeNoticeClickListener(this));
        searchButton = (Button) findViewById(R.id.mainsearch);
        if (searchEnabled == 1) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        loadingBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
        loadedUrls = new ArrayList<String>();
    }

    private void loadData() {
        new UpdateManager(Home.this).checkUpdate("home");
        // The handler must exist before dataLoader, which is built around it.
        handler = new HomeDataHandler(this);
        dataLoader = new WeiboHomeManager(handler);
        Message msg = new Message();
        msg.what = 123;
        handler.sendMessage(msg);
        // Without a network only a toast is shown, but the loading views below are made visible in
        // both cases.
        if (NetworkUtil.isNetworkAvailable(context)) {
            new WeiboRefreshTask(dataLoader, dataLoader).execute();
        } else {
            Toast.makeText(Home.this, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        //设置订阅按钮事件
        subscribeButton.setOnClickListener(new NavClickListener("homesub", this, null));
        // Page changes are handled by HomePageChangeListener, which receives this activity.
        tilePager.setOnPageChangeListener(new HomePageChangeListener(this));
        //事件监听
        searchButton.setOnClickListener(new NavClickListener("homesearch", this, null));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the exit dialog instead of finishing; false is returned for every key.
            new HomeDialogs(this).showExitDialog();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPopReceiver();
        // A false homeLoaded flag is set to true and starts a refresh, so this branch runs once
        // until the flag is cleared again.
        if (!AppState.homeLoaded) {
            System.out.println("首页点击home键========>");
            AppState.homeLoaded = true;
            new WeiboRefreshTask(dataLoader, dataLoader).execute();
        } else if (AppState.refreshHome) {
            System.out.println("首页刷新========>");
            new WeiboRefreshTask(dataLoader, dataLoader).execute();
            // Restoring the default layout empties the tile and URL lists, sets one page, builds a
            // new adapter and selects dot 0.
            if (AppState.restoreDefaultLayout) {
                System.out.println("恢复首页缺省布局========>");
                loadedUrls.clear();
                tileList.clear();
                pageCount = 1;
                homePagerAdapter = new HomePagerAdapter(tileList, this, pageCount, loadedUrls, handler);
                tilePager.setAdapter(homePagerAdapter);
                new HomeSelectHelper().showPageIndicator(0, dotContainer, pageCount, this);
            }
            // Both flags are cleared only in the refresh branch.
            AppState.restoreDefaultLayout = false;
            AppState.refreshHome = false;
        }
        // An empty tile list shows the loading views again; a null list skips this check.
        if (null != tileList) {
            if (tileList.size() == 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver registered in onResume, keeping the pair balanced.
        if (popReceiver != null) {
            unregisterReceiver(popReceiver);
        }
        super.onPause();
    }

    private BroadcastReceiver popReceiver = new HomeMessageReceiver(this);

    private void registerPopReceiver() {
        IntentFilter filter = new IntentFilter("com.eldero.intent.action.show.pop");
        registerReceiver(popReceiver, filter);
    }
}
