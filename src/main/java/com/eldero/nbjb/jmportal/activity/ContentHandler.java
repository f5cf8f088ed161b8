/*
 * Main-thread handler for the Content reader. Message 1 marks the current article collected.
 * Message 456 appends the next batch of articles from readReporter, updates the paging fields and
 * hides the loading indicators.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContentHandler extends Handler {
	
	final Content content;

	ContentHandler(Content content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			content.collectButton
					.setBackgroundDrawable(content
							.getResources()
							.getDrawable(
									R.drawable.collectioned));
			content.infoList
					.get(content.viewPager.getCurrentItem())
					.setCommentable(true);
		} else if (msg.what == 456) {
			// Lists from offset 0 up to totalCount, and the whole result is appended to infoList.
			content.extraInfoList = content.readReporter
					.listWeibos(content.resIds, 0,
							content.totalCount);
			if ((content.extraInfoList != null)
					&& (content.extraInfoList.size() > 0)) {
				for (int i = 0; i < content.extraInfoList
						.size(); i++) {
					// One false flag per new article keeps checkedList index-aligned with
					// infoList, which page selection relies on.
					content.checkedList.add(Boolean
							.valueOf(false));
				}
				content.infoList
						.addAll(content.extraInfoList);
				content.listSize = content.infoList
						.size();
				content.pageCount = content.extraInfoList
						.size();
				if (content.pageCount == 0) {
					content.hasMore = false;
				} else {
					content.hasMore = true;
				}
			} else {
				// A null or empty batch ends paging.
				content.hasMore = false;
			}
			content.progressLayout.setVisibility(View.GONE);
			content.loadingBar.setVisibility(View.GONE);
			// Setting this lets reaching the last loaded page trigger another load.
			content.loadingFlag = true;
		}
		super.handleMessage(msg);
	}

}
