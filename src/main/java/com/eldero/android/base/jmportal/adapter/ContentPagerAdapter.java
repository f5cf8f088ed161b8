/*
 * Shows a list of ArticleDetail entries as swipeable pages, each holding its own WebView. For each
 * page, instantiateItem builds and configures a WebView, starts a ContentLoadTask for that
 * position, and returns the WebView as the page key. loadPage turns the entry into HTML and then
 * loads it on the UI thread. The "from" value read from the Bundle decides which
 * WeiboContentLoader method builds that HTML. setPrimaryItem records the page in front, which
 * getCurrentWebView then returns.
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
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.nbjb.jmportal.activity.Content;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.nbjb.jmportal.activity.helper.UrlOpenWebViewClient;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentPagerAdapter extends PagerAdapter{
	private ArrayList<ArticleDetail> items;
	private Activity activity;
	ViewPager viewPager;
	private JsImageBridge jsInterface;
	private WebView webView;
	ArrayList<Boolean> loadFlags;
	View contentBack,progress,relativeBack;
	private UrlOpenWebViewClient webClient;
	private String fromSource;
	private int weiboType;
	public ArrayList<ArticleDetail> getEntities(){return items;}
	
	/**
	 * The bundle must hold a "from" string, because loadPage calls equals on fromSource; a missing
	 * "weibotype" reads as 0. A key missing from viewMap ("contentback", "progress",
	 * "relativeback") leaves that view field null.
	 */
	public ContentPagerAdapter(ArrayList<ArticleDetail> items,ViewPager pager,Activity activity,JsImageBridge jsInterface,HashMap<String, View> viewMap,ArrayList<Boolean> loadFlags,Bundle bundle){
		this.items = items;
		this.activity = activity;
		this.viewPager = pager;
		this.loadFlags = loadFlags;
		this.contentBack = viewMap.get("contentback");
		this.progress = viewMap.get("progress");
		this.relativeBack = viewMap.get("relativeback");
		this.weiboType = bundle.getInt("weibotype");
		fromSource = bundle.getString("from");
		this.jsInterface = jsInterface;
		// One client instance is shared by every page's WebView.
		webClient = new UrlOpenWebViewClient(this.activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the same WebView it adds to
		// the container.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);
		webView.setWebViewClient(webClient);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		// Colour int 0 has zero alpha, so the page background shows through the WebView.
		webView.setBackgroundColor(0); 
		webView.setVerticalScrollBarEnabled(false);


		webSettings.setJavaScriptEnabled(true);
		// Both file-URL access setters exist only from API 16 onward, so older releases skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webView.setLongClickable(true);
		// The activity must be a Content, or this cast throws ClassCastException.
		webView.setOnTouchListener((Content)activity);		
		// Page scripts reach jsInterface under the global name "methods", which only works because
		// JavaScript was enabled above.
		webView.addJavascriptInterface(jsInterface, "methods");

		// Loading starts before the view is attached; the task receives this adapter, the position
		// and the WebView to fill.
		loadPageAsync(position,webView);
		((ViewPager) container).addView(webView);


		// This WebView is the key that isViewFromObject and destroyItem later receive.
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);  
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The cast holds because instantiateItem only ever returns WebViews.
		setCurrentWebView((WebView) object);
	}  

	/** 
	 * 获取当前的WebView 
	 * @return WebView 
	 */  
	public WebView getCurrentWebView() {  
		// Stays null until setPrimaryItem has run at least once.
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
		new ContentLoadTask(this,position,webView).execute();
	}
	/**
	 * 加载内容webview数据
	 * @param position
	 * @param webView
	 */
	final void  loadPage(int position, WebView webView){
		// getViewCount() serves as the resource id and getHeadline() as the info id; both also
		// form the base folder passed to the WebView below.
		ArticleDetail detail= items.get(position);
		String resourceId = String.valueOf(detail.getViewCount());
		String infoId = String.valueOf(detail.getHeadline());
		SharedPreferences preferences = activity.getSharedPreferences("mainSearch", 0);
		// Screen width comes from the "mainSearch" preferences under "phoneWidth", and is 320 if
		// it was never stored.
		int screenWidth = preferences.getInt("phoneWidth", 320);
		String articlecontent = "";

		// "weibo" and "weiboChannel" both use buildWeiboHtml with weiboType, "infoPushContent"
		// uses loadContentVariant, and every other source uses loadPlainContent.
		if(fromSource.equals("weibo")){
			articlecontent = new WeiboContentLoader().buildWeiboHtml(detail,weiboType,screenWidth);
		}else if(fromSource.equals("weiboChannel")){
			articlecontent = new WeiboContentLoader().buildWeiboHtml(detail,weiboType,screenWidth);			
		}else if(fromSource.equals("infoPushContent")){
			// getShareUrl() must hold a number string here; a non-numeric value makes parseLong
			// throw NumberFormatException.
			String showTime = TimeFormatter.formatTime(Long.parseLong(detail.getShareUrl()));
			articlecontent = new WeiboContentLoader().loadContentVariant(Integer.parseInt(resourceId),infoId,showTime,screenWidth);

		}else{
			String showTime = TimeFormatter.formatTime(Long.parseLong(detail.getShareUrl()));
			articlecontent = new WeiboContentLoader().loadPlainContent(Integer.parseInt(resourceId),infoId,showTime,screenWidth);
		}
		final String html = articlecontent;
		// WebView只能在UI线程中使用
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The marker "outime" or an empty result loads the bundled outime.html asset
				// instead of article HTML.
				if ("outime".equals(html) || "".equals(html)) {
					webView.loadUrl("file:///android_asset/" + "outime.html");
				} else {
					webView.clearView();
					webView.loadDataWithBaseURL("file://" + AppConfig.articlePath
							+ "/" +"res"+detail.getViewCount() + "/" + "info" + infoId + "/", html, "text/html",
							"utf-8", "");
				}
			}
		});

	}
}
