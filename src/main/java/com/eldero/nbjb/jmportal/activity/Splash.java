/*
 * Welcome screen shown at launch. It rotates three built-in splash images through splashHandler,
 * starts the push category request and a Weibo login task, and runs a timer thread. A skip button
 * and fling gestures leave the screen early. Helper classes share package-private fields such as
 * canContinue, hasCache, firstLaunch and bannerIndex. initViews must run before initData, because
 * initData uses newsLoader, guidePrefs and flipView created there.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.splash.HomeLayoutManager;
import com.eldero.model.splash.PushCategoryRepo;
import com.eldero.model.splash.WeiboLoginTask;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 应用欢迎页（欢迎开机图）
 */
public class Splash extends BaseActivity {

	Handler splashHandler; // 控制Banner切换的控制器
	// 滑动跳过欢迎页所需的最小距离和速度
	static int flingMinDistance = 180;
	static int flingMinVelocity = 230;
	ImageView splashImage; // 欢迎图背景图片
	Runnable bannerRunnable; // 控制图片轮播的方法的主体
	HomeLayoutManager newsLoader; // Banner数据
	int bannerIndex = 0; // 从Banner图片列表取图片的游标
	ArrayList<String> newsList = null; // 新闻列表
	boolean hasCache = false; // 是否有缓存的文件
	private TextView flipView; // 翻页按钮
	private GestureDetector gestureDetector; // 手势控制器（响应上下左右滑动）
	boolean canContinue = true; // 按返回键后置为false
	Boolean firstLaunch; // 是否是第一次进入程序
	private SharedPreferences guidePrefs; // 引导页存储器
	ResponseCallback requestCallback = new SplashCallback(Splash.this); // 响应事件处理对象
	TextView newsTitleView; // 新闻标题文字
	private Thread splashThread; // 计时线程
	/**
	 * Static and set in onCreate, so it is null until the first Splash has been created.
	 */
	public static SharedPreferences prefs;
	static Context categoryStore; // 保存推送分类用的上下文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AppConfig();
		this.getWindow().setBackgroundDrawable(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		// Two preference files are in use: weimenhu here and Weimenhui, read for the guide flag in
		// initViews.
		prefs = getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		categoryStore = getApplicationContext();
		this.initViews();
		this.initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, both gaining and losing focus.
		new HomeLayoutManager().computeLayout(Splash.this);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onStop() {
		// Only the banner runnable is removed here; the timer thread started in initData is left
		// running.
		splashHandler.removeCallbacks(bannerRunnable);
		super.onStop();
	}

	/**
	 * 页面初始化，包括引导
	 */
	private void initViews() {
		guidePrefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		firstLaunch = guidePrefs.getBoolean("first", true);
		newsLoader = new HomeLayoutManager();
		splashImage = (ImageView) findViewById(R.id.splash_bgimg);
		flipView = (TextView) findViewById(R.id.splash_filpin);
		newsTitleView = (TextView) findViewById(R.id.news_title);
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// gestureListener is a field initializer, so it already exists when this runs.
		gestureDetector = new GestureDetector(gestureListener);
		// 获取Banner数据
		newsList = newsLoader.listCachedFiles();
		// 获取服务器的分类信息
		new PushCategoryRepo().requestPushCategories("", 1, requestCallback);
		// hasCache is true only for a non-null, non-empty cached list.
		if (newsList != null && newsList.size() > 0) {
			hasCache = true;
		} else {
			hasCache = false;
		}

		// Created before initPreferences and the banner post below, which both take it.
		splashHandler = new SplashMessageHandler(Splash.this);

		// Fails at once with NullPointerException if newsLoader was not set by initViews.
		new WeiboLoginTask(Objects.requireNonNull(newsLoader), guidePrefs).execute();
		newsLoader.initPreferences(splashHandler, guidePrefs);
		// 加载完Banner后，控制Banner轮播
		bannerRunnable = new SplashSlideTask(
				Splash.this,
				new int[] { R.drawable.splash1, R.drawable.splash2,
						R.drawable.splash3 });
		// Posts the first banner step immediately on the main thread.
		splashHandler.post(bannerRunnable);
		flipView.setOnClickListener(new SplashSkipClickListener(Splash.this));
		// 初始化欢迎页读秒
		splashThread = new SplashTimerThread(Splash.this);
		splashThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears canContinue before finishing. The method returns false for every key, so
			// no key is reported as handled.
			canContinue = false;
			finish();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Touch events are handled only through the gesture detector.
		return gestureDetector.onTouchEvent(e);
	}

	/**
	 * 获取屏幕上下左右滑动的监听器
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new SplashGestureListener(
			Splash.this);
}
