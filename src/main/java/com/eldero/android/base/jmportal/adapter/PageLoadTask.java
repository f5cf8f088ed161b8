/*
 * Renders one pager page through the owner's renderPage while keeping that page's load flag and a
 * loading overlay up to date. onPreExecute clears the flag, doInBackground renders off the UI
 * thread, and onPostExecute sets the flag again.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

class PageLoadTask extends AsyncTask<String, Void, String> {
	final CollectionContentPagerAdapter owner;
	private int position;
    private WebView webView;

	public PageLoadTask(CollectionContentPagerAdapter owner,int position,WebView webView) {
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
		// readFlags must already hold an entry for this position, because List.set throws rather
		// than growing the list.
		owner.readFlags.set(position, false);
		if(position==owner.viewPager.getCurrentItem()){
			owner.contentBack.setVisibility(View.VISIBLE);
			owner.progressView.setVisibility(View.VISIBLE);
			owner.relativeBack.setVisibility(View.VISIBLE);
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
		owner.readFlags.set(position, true);
		// Only the page being shown hides the overlay; an off-screen page just updates its flag.
		if(position==owner.viewPager.getCurrentItem()){
			owner.contentBack.setVisibility(View.GONE);
			owner.progressView.setVisibility(View.GONE);
			
			owner.relativeBack.setVisibility(View.GONE);
		}
		// 加载完成之后，隐藏进度框
		super.onPostExecute(string);
	}
	
}
