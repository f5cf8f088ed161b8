/*
 * Runs on the UI thread after a comment page has been parsed, with 123 signalling success. On the
 * first page it installs a new adapter; on later pages, when loading is set, it refreshes the
 * existing one. It then shows the footer only while nextPage is "true" and the network is up, and
 * it writes the total count.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.platform.util.NetworkUtil;

//评论列表加载完毕后的回调类
class ContentCommentListHandler extends Handler {

	final ContentCommentList activity;

	ContentCommentListHandler(ContentCommentList contentCommentList) {//定义自己的构造函数
		super();
		activity = contentCommentList;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 123) {
			//加载成功后更新评论列表数据
			if (activity.loading == true) {
				activity.commentAdapter.notifyDataSetChanged();//通知底层改变
			} else {
				activity.commentAdapter = new CommentAdapter(activity, activity.commentList);
				activity.commentListView.setAdapter(activity.commentAdapter);
			}
			if ("true".equals(activity.nextPage) && NetworkUtil.isNetworkAvailable(activity)) {
				// Checking the footer count first keeps the footer from being added twice.
				if (activity.commentListView.getFooterViewsCount() == 0) {
					activity.commentListView.addFooterView(activity.footView);
				}
			} else {
				activity.commentListView.removeFooterView(activity.footView);
			}
			activity.commentCountView.setText((new StringBuilder()).append("(").append(activity.totalComments).append(")").toString());
			//评论总数量
			activity.footText.setVisibility(View.VISIBLE);
			activity.footProgress.setVisibility(View.INVISIBLE);
			return;
		} else {
			// Any other message shows a count of zero.
			activity.commentCountView.setText("(0)");
			return;//如果不是加载成功
		}
	}
}
