/*
 * Full-screen guide that pages through five help images in a ViewPager. Empty image views are
 * created and given to BannerPagerAdapter together with the drawable ids. GuidePageChangeListener
 * receives the tab marker from the starting intent. Leaving the screen clears the first-launch
 * flag in the Weimenhui preferences, and back either asks to exit or moves on, depending on that
 * marker.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eldero.android.base.jmportal.adapter.BannerPagerAdapter;
import com.eldero.android.base.jmportal.listener.GuidePageChangeListener;
import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 用户引导页面 <BR>
 * 功能简介:<br>
 * 1、表现层：显示引导页面<br>
 * 2、数据层：生成引导图标个数<br>
 * 
 */

public class UserGuid extends BaseActivity {

	private ViewPager viewPager; // 页卡内容
	private BannerPagerAdapter guideAdapter; // 适配器
	private ArrayList<ImageView> pageViews; // 滑动视图集合
	
	private int[] guideImages = { R.drawable.help3, R.drawable.help4,
			R.drawable.help5,R.drawable.help6,R.drawable.help7 }; // 引导图
	private String fromTab; // 上级Activity的界面标记，用于从不同的Tab进入引导
	private SharedPreferences prefs; // 用户配置信息
	private boolean firstLaunch; // 是否是第一次启动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.userguid);
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// Read in onCreate, before onDestroy writes false, so the first visit still sees true.
		firstLaunch = prefs.getBoolean("first", true);
		this.initViews();
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// 使用户引导页只使用一次
		prefs.edit().putBoolean("first", false).commit();
		super.onDestroy(); // 调用父类onDestroy
	}

	/**
	 * 加载引导图片到视图中
	 */
	public void initViews() {
		// 获取跳转的Tab
		fromTab = getIntent().getStringExtra("tab");
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout); //页卡内容
		// 加载引导图片
		pageViews = new ArrayList<ImageView>();
		// One empty view per guide image keeps pageViews and guideImages the same length.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = this.createPageView();
			pageViews.add(imageView);
		}
		// 绑定适配器到viewpager
		guideAdapter = new BannerPagerAdapter(pageViews, guideImages);
		viewPager.setAdapter(guideAdapter); // 页卡内容
		// 设置viewPager页面滑动监听事件
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(
				UserGuid.this, guideImages, viewPager, fromTab));
	}

	/**
	 * 所有页面统一缩放样式
	 */
	private ImageView createPageView() {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When opened with tab UserGuid, back shows the exit dialog and returns false without
			// calling super.
			if ("UserGuid".equals(fromTab)) {
				HomeDialogs alert = new HomeDialogs(UserGuid.this);
				alert.showExitDialog();
				return false;
			} else {
				Intent intent = new Intent();
				// On the first launch, back goes on to HometabActivity; otherwise it only closes
				// the guide.
				if (firstLaunch) {
					intent.setClass(UserGuid.this, HometabActivity.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		}
		// The non-UserGuid branch and all other keys still reach super.
		return super.onKeyDown(keyCode, event);
	}

}
