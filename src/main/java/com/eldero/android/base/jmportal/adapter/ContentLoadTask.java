/*
 * Loads one content page's WebView off the main thread and toggles the owner's loading overlay
 * around the work. onPreExecute marks the position as not loaded, doInBackground calls the owner's
 * loadPage, and onPostExecute marks it loaded. The overlay is shown or hidden only when this
 * position is the pager's current page at that moment.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

class ContentLoadTask extends AsyncTask<String, String, String>{
	final ContentPagerAdapter owner;
	private int position;
	private WebView webView;

	public ContentLoadTask(ContentPagerAdapter owner,int position,WebView webView){
		this.owner = owner;
		this.position=position;
		this.webView=webView;
	}

	@Override
	protected void  onPreExecute(){
		// loadFlags must already hold an entry for this position, because ArrayList.set throws for
		// an index past the end of the list.
		owner.loadFlags.set(position, false);
		if(position==owner.viewPager.getCurrentItem()){
			owner.contentBack.setVisibility(View.VISIBLE);
			owner.progress.setVisibility(View.VISIBLE);
			owner.relativeBack.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

	@Override 
	protected String doInBackground(String... params) {
		owner.loadPage(position,webView);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		finishLoading(result);
	}

	protected void finishLoading(String unused){
		owner.loadFlags.set(position, true);
		if(position==owner.viewPager.getCurrentItem()){
			owner.contentBack.setVisibility(View.GONE);
			owner.progress.setVisibility(View.GONE);
			owner.relativeBack.setVisibility(View.GONE);
		}
		super.onPostExecute(unused);
	}
}
