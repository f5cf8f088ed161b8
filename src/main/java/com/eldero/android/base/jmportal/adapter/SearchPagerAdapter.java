/*
 * Pages through search results, giving each page its own WebView filled with article content.
 * instantiateItem builds and configures the WebView and starts a SearchLoadTask, whose background
 * step calls loadPage. loadPage fetches the content and posts the WebView update to the main
 * thread. The caller supplies loadFlags and the three overlay views, which are shared with the
 * task, and setPrimaryItem records the shown page for getCurrentWebView.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.nbjb.jmportal.activity.MainsearchContent;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.nbjb.jmportal.activity.helper.UrlOpenWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchPagerAdapter extends PagerAdapter{
	private ArrayList<SearchEntity> entities;
	private Activity activity;
	ViewPager viewPager;
	private JsImageBridge jsInterface;//js接口,用于处理Html调用js
	private WebView webView;
	/**
	 * This list is indexed by page position and must hold at least getCount entries, because
	 * SearchLoadTask writes each page's slot.
	 */
	ArrayList<Boolean> loadFlags;
	View contentBack,progress,relativeBack;

	public ArrayList<SearchEntity> getEntities(){return entities;}
	/**
	 * 构造函数
	 * @param entities
	 */
	public SearchPagerAdapter(ArrayList<SearchEntity> entities,ViewPager pager,Activity activity,JsImageBridge jsInterface,HashMap<String, View> viewMap,ArrayList<Boolean> loadFlags,Bundle bundle){
		this.entities = entities;
		this.activity = activity;
		this.viewPager = pager;
		this.loadFlags = loadFlags;
		// viewMap must contain these three keys. A missing key leaves its field null, and the
		// task's setVisibility call on the current page then throws NullPointerException.
		this.contentBack = viewMap.get("contentback");
		this.progress = viewMap.get("progress");
		this.relativeBack = viewMap.get("relativeback");
		this.jsInterface = jsInterface;
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);
		webView.setWebViewClient(new UrlOpenWebViewClient(activity));
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		// The activity must be a MainsearchContent, or this cast throws ClassCastException.
		webView.setOnTouchListener((MainsearchContent)activity);
		// A colour value of 0 is fully transparent, so whatever lies behind the WebView shows
		// through.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);// 取消滚动条白边效果
		webView.setLongClickable(true);
		// Page scripts can reach the bridge under the global name "methods", and scripting is
		// turned on two lines below.
		webView.addJavascriptInterface(jsInterface, "methods");
		webSettings.setJavaScriptEnabled(true);			
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		loadPageAsync(position,webView);
		((ViewPager) container).addView(webView);
		// The WebView is added and returned, matching the identity check in isViewFromObject and
		// the cast in setPrimaryItem.
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);  
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		setCurrentWebView((WebView) object);
	}

	/** 
	 * 获取当前的WebView 
	 * @return WebView 
	 */  
	public WebView getCurrentWebView() {  
		return webView;  
	}  

	/** 
	 * 设置当前的WebView 
	 * @param webView 
	 */  
	public void setCurrentWebView(WebView webView) {  
		this.webView = webView;  
	}  

	/**
	 * 异步加载内容webview数据
	 * @param position
	 * @param webView
	 */
	private void loadPageAsync(int position,WebView webView){
		new SearchLoadTask(this,position,webView).execute();
	}
	/**
	 * 加载内容webview数据
	 * @param position
	 * @param webView
	 */
	final void loadPage(int position, WebView webView){
		SearchEntity entity = entities.get(position);
		String infoId = String.valueOf(entity.getId());
		String pubDate = entity.getPubDate();
		// This call runs on the task's background thread, so the content loader's work stays off
		// the main thread.
		String articlecontent = new WeiboContentLoader().loadContentLogged(-1, infoId,
				pubDate);
		// WebView只能在UI线程中使用
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Content equal to "outime", or empty content, shows the bundled nodata.png asset
				// in place of the article.
				if ("outime".equals(articlecontent) || "".equals(articlecontent)) {
					webView.loadUrl("file:///android_asset/" + "nodata.png");
				} else {
					webView.clearView();
					webView.loadDataWithBaseURL("file://" + AppConfig.articlePath
							+ "/" +"res-1"+ "/" + "info" + infoId + "/", articlecontent, "text/html",
							"utf-8", "");
				}
			}
		});
	}
}
