/*
 * Renders one WebPageAdapter page: onPreExecute marks the page unloaded and shows the overlay,
 * doInBackground calls renderPage, and onPostExecute marks the page loaded and hides the overlay.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

class WebPageLoadTask extends AsyncTask<String, Void, String> {
	final WebPageAdapter owner;
	private int position;
	private WebView webView;

	public WebPageLoadTask(WebPageAdapter owner,int position,WebView webView) {
		this.owner = owner;
		this.position = position;
		this.webView = webView;
	}

	@Override
	protected String doInBackground(String... params) {
		return loadPageInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		finishLoading(result);
	}

	@Override
	protected void onPreExecute() {
		// loaded.set needs an existing entry at this position; List.set throws rather than growing
		// the list.
		owner.loaded.set(position, false);
		if(position==owner.pager.getCurrentItem()){
			owner.contentView.setVisibility(View.VISIBLE);
			owner.progressView.setVisibility(View.VISIBLE);
			owner.relativeView.setVisibility(View.VISIBLE);
		}
		// 准备加载数据，显示进度框
		super.onPreExecute();
	}
	protected String loadPageInBackground(String... params) {
		// 异步执行数据加载
		owner.renderPage(position,webView);
		return null;
	}

	protected void finishLoading(String string) {
		// The flag turns true once renderPage has returned, when the WebView load has been handed
		// to the UI thread but not necessarily completed.
		owner.loaded.set(position, true);
		if(position==owner.pager.getCurrentItem()){
			owner.contentView.setVisibility(View.GONE);
			owner.progressView.setVisibility(View.GONE);
			
			owner.relativeView.setVisibility(View.GONE);
		}
		// 加载完成之后，隐藏进度框
		super.onPostExecute(string);
	}
	
}
