/*
 * Footer click handler that swaps the footer text for a progress indicator before asking
 * CommentList for the next page.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class CommentListToggleListener implements View.OnClickListener {
	
	final CommentList commentList;

	CommentListToggleListener(CommentList commentList) {
		this.commentList = commentList;
	}

	// 单列评论列表点击直接获取下一页列表
	@Override
	public void onClick(View v) {
		commentList.footText.setVisibility(View.GONE);
		commentList.footProgress.setVisibility(View.VISIBLE);
		commentList.loadNextPage();
	}

}
