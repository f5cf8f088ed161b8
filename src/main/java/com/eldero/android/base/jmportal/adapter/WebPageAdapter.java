/*
 * Pages through article details and shows each one in a JavaScript-enabled WebView whose HTML is
 * produced off the UI thread. instantiateItem sets up a WebView and starts a WebPageLoadTask. The
 * task calls renderPage in the background, which fetches the HTML and posts the actual load back
 * to the UI thread. The task reads and writes the shared loaded flags and the three overlay views
 * taken from viewMap, and setPrimaryItem tracks which WebView is on screen.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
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
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.SceneModelContent;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.nbjb.jmportal.activity.helper.UrlOpenWebViewClient;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class WebPageAdapter extends PagerAdapter {

	private ArrayList<ArticleDetail> items;
	private Activity activity;
	ViewPager pager;
	/**
	 * Holds one flag per page, set by WebPageLoadTask; the list must already have an entry for
	 * every position.
	 */
	ArrayList<Boolean> loaded;
	View contentView;
	View progressView;
	View relativeView;
	private JsImageBridge jsBridge;
	public ArrayList<ArticleDetail> getItems() {
		return items;
	}

	/**
	 * viewMap must hold the keys contentback, progress and relativeback; HashMap.get returns null
	 * for a missing key, and the load task would then dereference that null.
	 */
	public WebPageAdapter(ArrayList<ArticleDetail> items,ViewPager pager,Activity activity,JsImageBridge jsImageBridge,HashMap<String,View> viewMap,ArrayList<Boolean> loaded,Bundle bundle) {
		this.items = items;
		this.activity = activity;
		this.pager = pager;
		this.loaded = loaded;
		contentView = viewMap.get("contentback");
		progressView = viewMap.get("progress");
		relativeView = viewMap.get("relativeback");
		this.jsBridge = jsImageBridge;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) layout.findViewById(R.id.content_webview);
		
		webView.setWebViewClient(new UrlOpenWebViewClient(activity));
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultFontSize(17);
		settings.setLoadsImagesAutomatically(true);
		webView.setBackgroundColor(0);
		// The activity must be a SceneModelContent, or this cast throws ClassCastException.
		webView.setOnTouchListener((SceneModelContent) activity);
		// 是否显示垂直滚动条
		webView.setVerticalScrollBarEnabled(false);
		// 是否支持长按操作
		webView.setLongClickable(true);
		// Scripts in the page reach jsBridge through the global name methods.
		webView.addJavascriptInterface(jsBridge, "methods");
		settings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// From Jelly Bean on, scripts in file: pages cannot read other file URLs or content
			// from other origins.
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		loadPageAsync(position,webView);

		((ViewPager) container).addView(webView);
		return webView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	// 记录当前显示的WebView
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The pager calls this for the page it shows, so getCurrentWebView returns the view of the
		// visible page.
		setCurrentWebView((WebView) object);
	}
	
	private WebView currentWebView;
	
	public WebView getCurrentWebView() {
		return currentWebView;
	}

	public void setCurrentWebView(WebView currentWebView) {
		this.currentWebView = currentWebView;
	}

	private void loadPageAsync(int position,WebView webView)
	{
		new WebPageLoadTask(this,position,webView).execute(new String[0]);
	}
	
	/**
	 * WebPageLoadTask.doInBackground calls this, so the blocking content load stays off the UI
	 * thread. The detail's view count serves as the resource id, its headline as the info id, and
	 * its share URL, parsed with Long.parseLong, as the time; a non-numeric value throws
	 * NumberFormatException.
	 */
	final void renderPage(int position,WebView webView) {
		ArticleDetail detail = items.get(position);
		String resourceID = String.valueOf(detail.getViewCount());
		String infoID = String.valueOf(detail.getHeadline());
		long time = Long.parseLong(detail.getShareUrl());
		String timeText = TimeFormatter.formatTime(time);
		
		WeiboContentLoader loader = new WeiboContentLoader();
		String html = loader.loadContent(Integer.parseInt(resourceID), infoID,timeText);
		
		// WebView只能在UI线程中使用
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An outime or empty result shows the bundled outime.html asset instead.
				if("outime".equals(html)||"".equals(html)){
					webView.loadUrl("file:///android_asset/outime.html");
				}else{
					webView.clearView();
					webView.loadDataWithBaseURL("file://"+AppConfig.articlePath+"/res"+detail.getViewCount()+"/info"+infoID+"/", html, "text/html", "utf-8", "");
				}
			}
		});
	}

}
