/*
 * Loads an interactive web page in a WebView with JavaScript enabled and shows a loading overlay
 * before the load starts. The address comes from ApiUrls, combining the url and resouceId extras
 * of the starting intent. Page events, JavaScript dialogs and dismissal are handled by the HuDong
 * helper classes and WebMessageHandler, which all receive this activity and can reach its
 * package-private fields such as progressLayout, jsResult, dialog and timeoutHandler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.update.api.ApiUrls;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.Timer;

/**
 * 加载"互动"模块Html页面WebView
 * 
 */
public class WebViewHuDong extends BaseActivity {

	WebView webView = null;
	private Intent intent = null; // 意图传递
	private String pageUrl; // 获取传递过来的Url地址
	private String resolvedUrl; // 解析后的实际访问地址
	private int resourceId; // 资源类型
	ProgressBar progressBar; // 进度条（栏目数据加载提示）
	RelativeLayout progressLayout; // 加载进度布局，作用提示数据加载
	ImageView backgroundImage; // webview背景图
	JsResult jsResult;
	AlertDialog dialog;

	Timer timer;
	Handler timeoutHandler;
	long timeoutMillis = 5000;
	DialogInterface.OnDismissListener dismissListener = new HuDongDismissListener(WebViewHuDong.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudong);
		// Runs before the clients are built, so timeoutHandler is already set when they receive
		// this activity.
		initHandler();
		// 初始化webview
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new HuDongChromeClient(WebViewHuDong.this));

		intent = getIntent();
		// 获取传递过来的Url名称
		pageUrl = intent.getStringExtra("url");
		// 获取传递过来的资源类型
		resourceId = intent.getIntExtra("resouceId", 0);
		
		// The extra is read under the key resouceId as spelled, and defaults to 0 when absent.
		resolvedUrl = ApiUrls.getInstance().getUrlWithIndex(pageUrl, resourceId);

		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading); // 进度条
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout); // 数据加载提示布局
		backgroundImage = (ImageView) findViewById(R.id.hudong_backgroundpage); // 网页背景图

		// Wide viewport together with overview mode scales the page to the screen width.
		webView.getSettings().setUseWideViewPort(true);
		// 使图片适合webview的大小
		webView.getSettings().setLoadWithOverviewMode(true); // 调整图片至适合webview的大小

		webView.setWebViewClient(new HuDongWebViewClient(WebViewHuDong.this));

		// The overlay is shown before loadUrl so it is visible from the start of loading.
		progressBar.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		backgroundImage.setVisibility(View.VISIBLE);
		System.out.println("互动栏目请求地址。。。。。。。。。"+resolvedUrl);
		webView.loadUrl(resolvedUrl); // 载入网页
		webView.setVerticalScrollBarEnabled(false);
	}

	public void initHandler() {
		timeoutHandler = new WebMessageHandler(WebViewHuDong.this);
	}
}
