/*
 * Applies search results on the UI thread. On message 123 it reads the shared ArticleCache
 * articles and either fills a new result list, when searching is set, or appends to the current
 * one, when loadingMore is set. It then re-enables the search button and decides whether to show a
 * load-more footer. Any other message counts as a failure: it shows the empty-state image and text
 * with a toast and clears both flags.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.splash.ArticleCache;

class MainSearchHandler extends Handler {

	final MainSearch activity;

	MainSearchHandler(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 123) {
			activity.progressLayout.setVisibility(View.GONE);
			//它就是搜索请求后返回来的结果集
			activity.searchResults = ArticleCache.articles;
			// A new search attaches the adapter so the results appear. An empty result shows the
			// back image and text instead.
			if (activity.searching) {
				if (activity.searchResults.size() > 0) {
					activity.backImage.setVisibility(View.INVISIBLE);
					activity.backText.setVisibility(View.INVISIBLE);
					//返回的图像文字设为隐藏 
					activity.pageItems.addAll(activity.searchResults);
					activity.resultListView.setAdapter(activity.resultAdapter);
				} else {
					activity.backImage.setVisibility(View.VISIBLE);
					activity.backText.setVisibility(View.VISIBLE);
					activity.footView.setVisibility(View.GONE);
					Toast.makeText(activity, "\u672A\u80FD\u68C0\u7D22\u5230\u4EFB\u4F55\u4FE1\u606F", Toast.LENGTH_SHORT).show();
				}
				activity.searching = false;
			}
			if (activity.loadingMore) {
				if (activity.searchResults.size() > 0) {
					activity.pageItems.addAll(activity.searchResults);
					activity.resultAdapter.notifyDataSetChanged();
				} else {
					activity.footView.setVisibility(View.GONE);
				}
				activity.loadingMore = false;
			}
			activity.searchButton.setClickable(true);
			// With zero results the footer is left as the branches above set it.
			if (activity.searchResults.size() > 0) {
				//结果满一页(20条)时才显示加载更多
				if (activity.searchResults.size() % 20 == 0) {
					activity.footText.setVisibility(View.VISIBLE);
					activity.footProgress.setVisibility(View.GONE);
					activity.footView.setVisibility(View.VISIBLE);
					activity.footView.setClickable(true);
				} else {
					activity.footView.setVisibility(View.GONE);
				}
			}
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			activity.backImage.setVisibility(View.VISIBLE);
			activity.backText.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "\u672A\u80FD\u68C0\u7D22\u5230\u4EFB\u4F55\u4FE1\u606F", Toast.LENGTH_SHORT).show();
			activity.searchButton.setClickable(true);
			activity.searching = false;
			activity.loadingMore = false;
		}
		super.handleMessage(message);
	}
}
