/*
 * Main-thread handler that finishes a CommentList refresh or load-more once a background fetch
 * posts a result code. It reads and clears the activity's loading and loadingMore flags.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.config.WeiboSync;

class CommentListHandler extends Handler {
	
	final CommentList commentList;

	CommentListHandler(CommentList commentList) {
		this.commentList = commentList;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Code 456 first copies the paging state from WeiboSync.hasNext, then redraws the list for
		// a refresh.
		if (msg.what == 456) {
			commentList.hasMore = WeiboSync.hasNext;
			if (commentList.loading) {
				commentList.commentListView.onRefreshComplete();
				commentList.refreshComments();
				commentList.loading = false;
			}
			if (commentList.loadingMore) {
				commentList.loadMore();
				commentList.loadingMore = false;
			}
		}
		// Code 123 only closes the pull-to-refresh spinner and leaves loading still set.
		if (msg.what == 123) {
			if (commentList.loading) {
				commentList.commentListView.onRefreshComplete();
			}
			if (commentList.loadingMore) {
				commentList.loadMore();
				commentList.loadingMore = false;
			}
		}
		super.handleMessage(msg);
	}

}
