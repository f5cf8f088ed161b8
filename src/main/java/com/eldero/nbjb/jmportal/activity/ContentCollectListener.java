/*
 * Toggles the bookmark state of the article on the current ViewPager page, keeping the article's
 * commentable flag in step with it.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ContentCollectListener implements View.OnClickListener {
	
	final Content content;

	ContentCollectListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (content.infoList
				.get(content.viewPager.getCurrentItem()).collected) {
			// Removal is keyed by headline, and the button icon is reset here at once.
			content.bookmarkHelper
					.deleteCollection(content.infoList
							.get(content.viewPager
									.getCurrentItem()).getHeadline());
			content.collectButton
					.setBackgroundDrawable(content
							.getResources()
							.getDrawable(
									R.drawable.article_collect));
			content.infoList
					.get(content.viewPager.getCurrentItem())
					.setCommentable(false);
			Toast.makeText(content, "删除收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			// Insertion stores the whole article. The collected icon is then set through the
			// handler message below rather than directly.
			content.bookmarkHelper
					.insertCollection(content.infoList
							.get(content.viewPager.getCurrentItem()));
			Message msg = content.handler
					.obtainMessage();
			// Message 1 makes ContentHandler show the collected icon and set commentable on
			// whatever page is current when it runs.
			msg.what = 1;
			content.handler.sendMessage(msg);
			content.infoList
					.get(content.viewPager.getCurrentItem())
					.setCommentable(true);
			Toast.makeText(content, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}

}
