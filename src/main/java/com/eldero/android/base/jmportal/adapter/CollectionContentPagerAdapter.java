/*
 * Shows saved articles in a ViewPager, one WebView per page. instantiateItem builds and configures
 * a WebView, then hands it and the page index to a PageLoadTask. renderPage, which classes in the
 * same package can call, turns the article at that index into HTML and loads it on the UI thread.
 * setPrimaryItem records the page the pager treats as current, and getCurrentView returns it.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.nbjb.jmportal.activity.CollectionContent;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.nbjb.jmportal.activity.helper.UrlOpenWebViewClient;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章详情页面的Adapter
 * 
 */
public class CollectionContentPagerAdapter extends PagerAdapter {
	private Activity activity;
	/**
	 * The caller's list is kept as given: getContentList returns it, and getCount and renderPage
	 * index into it.
	 */
	private ArrayList<AccountInfo> contentList;
	ViewPager viewPager;
	ArrayList<Boolean> readFlags;
	View contentBack;
	View progressView;
	View relativeBack;
	/**
	 * WebView of the page the ViewPager last reported as primary; null until setPrimaryItem first
	 * runs.
	 */
	private WebView currentView;
	/**
	 * Exposed to each page's scripts as the global object methods.
	 */
	private JsImageBridge jsInterface;

	/* 获取文章列表 */
	public ArrayList<AccountInfo> getContentList() {
		return this.contentList;
	}

	/**
	 * 构造函数
	 * 
	 * @param result
	 *            文章列表
	 * @param viewPager
	 *            显示文章的ViewPager
	 * @param activity
	 *            当前Activity组件
	 * @param jsInterface
	 *            提供给页面脚本的接口对象
	 * @param viewMap
	 *            其它值的Map容器
	 * @param readFlags
	 *            文章的标记列表
	 * @param savePageIndex
	 */
	public CollectionContentPagerAdapter(ArrayList<AccountInfo> result,
			ViewPager viewPager, Activity activity, JsImageBridge jsInterface,
			HashMap<String, View> viewMap, ArrayList<Boolean> readFlags,
			Bundle savePageIndex) {
		this.contentList = result;
		this.activity = activity;
		this.viewPager = viewPager;
		this.readFlags = readFlags;
		// A key missing from viewMap leaves the matching field null.
		this.contentBack = viewMap.get("contentback");
		this.progressView = viewMap.get("progress");
		this.relativeBack = viewMap.get("relativeback");
		this.jsInterface = jsInterface;
	}

	// 文章的数量
	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the WebView itself as the page key, so key and view are matched
		// by identity.
		return view == object;
	}
	/*
	 * 实例化view--->webView
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// 构造一个webView实例
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentLayout = inflater.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) contentLayout
				.findViewById(R.id.content_webview);
		webView.setWebViewClient(new UrlOpenWebViewClient(activity));
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 让网页自动适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		settings.setDefaultFontSize(17);
		settings.setLoadsImagesAutomatically(true); // 设置是否加载网络图像
		// Color 0 is fully transparent, so whatever lies behind the pager shows through the page.
		webView.setBackgroundColor(0); // 设置背景色
		webView.setVerticalScrollBarEnabled(false); // 不显示滚动条
		webView.setLongClickable(true);
		// The hosting activity must be a CollectionContent, which also receives the page's touch
		// events; any other activity throws ClassCastException here.
		webView.setOnTouchListener((CollectionContent) activity);
		webView.addJavascriptInterface(jsInterface, "methods");
		settings.setJavaScriptEnabled(true);
		// These two setters exist from API 16, so older versions skip them; they stop scripts in
		// file: pages from reading other file: content or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		// 异步方式获取文章详情
		loadPageAsync(position, webView);
		((ViewPager) container).addView(webView);
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The cast holds because every page key is a WebView.
		setCurrentView((WebView) object);
	}

	public WebView getCurrentView() {
		return currentView;
	}

	public void setCurrentView(WebView currentView) {
		this.currentView = currentView;
	}

	/**
	 * 读取文章详情页的异步方法
	 * 
	 * @param position
	 *            当前文章的索引值
	 * @param webView
	 *            显示文章内容得WebView组件
	 */
	private void loadPageAsync(int position, WebView webView) {
		new PageLoadTask(this, position, webView).execute();
	}

	/**
	 * 读取文章内容的方法
	 * 
	 * @param position
	 *            读取文章的索引值
	 * @param webView
	 *            显示文章时使用的WebView组件
	 */
	final void renderPage(int position, WebView webView) {

		// position must be a valid index of contentList, or get throws IndexOutOfBoundsException.
		AccountInfo info = contentList.get(position);

		// 由列表信息构造文章内容
		ArticleDetail content = new ArticleDetail();
		// Values are copied by the column each getter holds, not by matching names: signature
		// (infotime) becomes shareUrl and birthplace (infostatus) becomes coverUrl, following the
		// column notes on both entity classes.
		content.setShareUrl(info.getSignature());
		content.setAuthor(info.getEmail());
		content.setVideoUrl(info.getAvatar());
		content.setContentHtml(info.getDisplayName());
		content.setPubDate(info.getPosition());
		content.setKeywords(info.getUsername());
		content.setCoverUrl(info.getBirthplace());

		// score is the resource id and address the article id; resourceId is parsed back to int
		// for loadPlainContent, and both ids also form the base path below.
		String resourceId = String.valueOf(info.getScore());
		String infoId = String.valueOf(info.getAddress());
		SharedPreferences prefs = activity.getSharedPreferences("mainSearch", 0);
		// Screen width stored under phoneWidth in the mainSearch preferences, or 320 when none was
		// saved.
		int phoneWidth = prefs.getInt("phoneWidth", 320);

		String dateText;
		String time = info.getSignature();
		Pattern digits = Pattern.compile("[0-9]+");
		Matcher matcher = digits.matcher(time);
		// matches() needs the whole string to be digits: "12345" goes to TimeFormatter as a long,
		// while text containing any other character is shown as stored.
		if (!matcher.matches()) {
			dateText = info.getSignature();
		} else {
			dateText = TimeFormatter.formatTime(Long.parseLong(info
					.getSignature()));
		}

		String result;
		// Only the exact empty string selects plain article HTML built from the two ids; any other
		// coverUrl, null included, selects buildWeiboHtml with mode 3.
		if (!"".equals(content.getCoverUrl())) {
			result = new WeiboContentLoader().buildWeiboHtml(content, 3,
					phoneWidth);
		} else {
			result = new WeiboContentLoader().loadPlainContent(
					Integer.parseInt(resourceId), infoId, dateText, phoneWidth);
		}
		// WebView只能在UI线程中使用
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The loader's "outime" marker or an empty result shows the bundled timeout page
				// instead.
				if ("outime".equals(result) || "".equals(result)) {
					webView.loadUrl("file:///android_asset/outime.html");

				} else {
					webView.clearView();
					webView.loadDataWithBaseURL("file://" + AppConfig.articlePath
							+ "/res" + info.getScore() + "/info" + infoId + "/", result,
							"text/html", "utf-8", "");

				}
			}
		});
	}

}
