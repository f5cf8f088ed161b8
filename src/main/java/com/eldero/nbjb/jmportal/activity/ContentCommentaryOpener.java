/*
 * Opens a comment screen for the current article, passing its subhead as infotitle, and starts it
 * for a result so Content gets control back when it closes.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.splash.WeiboContentLoader;

class ContentCommentaryOpener implements View.OnClickListener {
	
	final Content content;
	
	ContentCommentaryOpener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("infotitle",
				content.infoList
						.get(content.viewPager.getCurrentItem())
						.getSubhead());
		System.out
				.println("查看本文章的title是不是匹配===========>"
						+ content.infoList
								.get(content.viewPager
										.getCurrentItem())
								.getSubhead());
		// Only a shared comment count of exactly "0" opens the compose screen. Any other value,
		// null included, opens the existing comment list.
		if ("0".equals(WeiboContentLoader.commentCount)) {
			intent.setClass(content, ContentCommentary.class);
		} else {
			intent.setClass(content, ContentCommentList.class);
		}
		content.startActivityForResult(intent, 0);
	}

}
