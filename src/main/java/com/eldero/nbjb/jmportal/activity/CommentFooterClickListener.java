/*
 * Handles a tap on the comment list footer. With no network it shows a toast and removes the
 * footer; otherwise it moves to the next page and starts loading it.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;

class CommentFooterClickListener implements android.view.View.OnClickListener {

	final ContentCommentList activity;

	CommentFooterClickListener(ContentCommentList contentCommentList) {
		super();
		activity = contentCommentList;
	}

	@Override
	public void onClick(View view) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "\u7F51\u7EDC\u4E0D\u901A\uFF0C\u65E0\u6CD5\u8BF7\u6C42\u66F4\u591A\u8BC4\u8BBA", Toast.LENGTH_SHORT).show();
			activity.commentListView.removeFooterView(activity.footView);
			return;
		} else {
			// The page number is raised before loadComments, which builds its request from it.
			// Setting loading tells the list handler to refresh the existing adapter rather than
			// replace it.
			activity.pageNumber = activity.pageNumber + 1;
			activity.loading = true;
			//加载图标标示
			activity.footText.setVisibility(View.INVISIBLE);
			//调节进度条使其处于可见状态
			activity.footProgress.setVisibility(View.VISIBLE);
			activity.loadComments();
			return;
		}
	}
}
