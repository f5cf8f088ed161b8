/*
 * Opens CommentList for the article on the current ViewPager page, passing that article's headline
 * as the comment_id extra.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class ContentCommentListOpener implements View.OnClickListener {
	
	final Content content;

	ContentCommentListOpener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("comment_id", content.infoList
				.get(content.viewPager.getCurrentItem()).getHeadline());
		intent.setClass(content, CommentList.class);
		content.startActivity(intent);
	}

}
