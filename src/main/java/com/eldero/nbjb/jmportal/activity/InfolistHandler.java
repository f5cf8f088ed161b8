/*
 * Reacts to loading results for the info list screen. Message 456 records whether more pages
 * exist, using the Weibo sync state for weibo sources and the list manager otherwise. It then
 * completes a pending pull-refresh or load-more. Message 123 only ends a refresh, and message 0
 * shows a network toast and closes the screen.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.splash.WeiboListManager;
import com.eldero.model.config.WeiboSync;

class InfolistHandler extends Handler {

	final Infolist activity;

	InfolistHandler(Infolist infolist) {
		super();
		activity = infolist;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 456) {
			if(activity.sourceType!=null
					&&activity.sourceType.equals("weibo")){
				activity.hasMore = WeiboSync.hasNext;
			}else{
				activity.hasMore = WeiboListManager.enabled;
			}
			//请求刷新情况
			if (activity.requesting) {
				activity.listView.onRefreshComplete();
				//它是刷新界面
				activity.refreshData();
				activity.requesting = false;//请求完毕
			}
			if (activity.loadingMore) {
				activity.loadMoreData();
				activity.loadingMore = false;
			}
		} else if (message.what == 123) {
			if (activity.requesting) {
				activity.listView.onRefreshComplete();
			}
			activity.requesting = false;
		} else if (message.what == 0) {
			Toast.makeText(activity, "\u7F51\u7EDC\u4E0D\u901A\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		super.handleMessage(message);
	}
}
