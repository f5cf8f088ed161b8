/*
 * Builds the four bottom tabs, each hosting an activity, and then styles them. The second tab's
 * activity comes from AppState flags checked in order: user guide, message center, square.
 * styleTabs gives the first and fourth tabs the end drawables and the middle tabs the center
 * drawable, and sets each tab's height to 55 scaled by screen density.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.eldero.cache.AppState;

/**
 * 完成主界面导航
 */
public class HometabActivity extends TabActivity {

    TabHost tabHost;
    private TabWidget tabWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometabhost);
        setupTabs();
        styleTabs();
    }

    private void setupTabs() {
        tabHost = getTabHost();
        // Bottom padding is reduced by 5 pixels.
        tabHost.setPadding(tabHost.getPaddingLeft(), tabHost.getPaddingTop(),
                tabHost.getPaddingRight(), tabHost.getPaddingBottom() - 5);
        Resources res = getResources();
        Intent intent;
        // 头条页面
        intent = new Intent();
        intent.setClass(this, Home.class);
        TabHost.TabSpec spec = tabHost.newTabSpec("home");
        spec.setIndicator("头条", res.getDrawable(R.drawable.homecheck));
        spec.setContent(intent);
        tabHost.addTab(spec);
        // 广场页面
        intent = new Intent();
        // The first true flag wins; only the user-guide case also puts a "tab" extra.
        if (AppState.showUserGuide) {
            intent.putExtra("tab", "UserGuid");
            intent.setClass(this, UserGuid.class);
        } else if (AppState.showMessageCenter) {
            intent.setClass(this, MessageCenter.class);
        } else if (AppState.showSquare) {
            intent.setClass(this, Square.class);
        }
        spec = tabHost.newTabSpec("square");
        spec.setIndicator("广场", res.getDrawable(R.drawable.square));
        spec.setContent(intent);
        tabHost.addTab(spec);
        // 收藏页面
        intent = new Intent();
        intent.setClass(this, Collection.class);
        spec = tabHost.newTabSpec("collection");
        spec.setIndicator("收藏", res.getDrawable(R.drawable.collection));
        spec.setContent(intent);
        tabHost.addTab(spec);
        // 设置页面
        intent = new Intent();
        intent.setClass(this, Setting.class);
        spec = tabHost.newTabSpec("setting");
        spec.setIndicator("设置", res.getDrawable(R.drawable.setting));
        spec.setContent(intent);
        tabHost.addTab(spec);

    }

    /**
     * 设置导航栏的显示方式
     */
    private void styleTabs() {
        tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabhostback));
            // With four tabs, index 0 gets the left drawable, index 3 the right, and indexes 1 and
            // 2 the center.
            if (i == 0) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.hometab_left));
            } else if (i == 3) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.hometab_right));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.hometab_center));
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int density = dm.densityDpi;
            // scale is densityDpi / 160, so on a 240 dpi screen scale is 1.5 and the height is
            // (int) 82.5 = 82 pixels.
            double scale = (double) density / 160;
            tabWidget.getChildAt(i).getLayoutParams().height = (int) (55 * scale);
        }
        // Tab switches go to HometabChangeListener.
        tabHost.setOnTabChangedListener(new HometabChangeListener(this));
    }

}
