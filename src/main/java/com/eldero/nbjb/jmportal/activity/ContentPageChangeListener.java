/*
 * Keeps the Content reader's toolbar, loading overlay and read state in step with the ViewPager.
 * Selecting a page records it as current and marks it read. It then shows or hides the overlay
 * from checkedList, picks the collect icon, and asks for more articles when the last loaded item
 * is reached. Scroll callbacks track whether a drag moved the pager at all, so a swipe against an
 * edge can show a first-page or last-page toast.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

class ContentPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final Content content;

	ContentPageChangeListener(Content content) {
		this.content = content;
		maxOffset = 0;
	}

	// 页面选中
	@Override
	public void onPageSelected(int position) {
		content.pageTitle = (content.infoList.get(position)
				.getSubhead());
		content.currentPosition = position;
		content.infoList.get(position).setFavorite(true);
		// Read state is stored by headline string, apart from the in-memory favorite flag set
		// above.
		content.readReporter.markRead(String
				.valueOf(content.infoList
						.get(position).getHeadline()));
		// checkedList decides the overlay. An unchecked page shows the background image and
		// loading bar, and a checked one hides them.
		if (!content.checkedList.get(position).booleanValue()) {
			content.backgroundImage
					.setVisibility(View.VISIBLE);
			content.progressLayout
					.setVisibility(View.VISIBLE);
			content.loadingBar
					.setVisibility(View.VISIBLE);
		}
		if (content.checkedList.get(position)
				.booleanValue()) {
			content.backgroundImage
					.setVisibility(View.INVISIBLE);
			content.progressLayout
					.setVisibility(View.INVISIBLE);
			content.loadingBar
					.setVisibility(View.INVISIBLE);
		}
		if (content.infoList
				.get(position).isCommentable()) {
			content.collectButton
					.setBackgroundDrawable(content
							.getResources()
							.getDrawable(
									R.drawable.collectioned));
		} else {
			content.collectButton.setClickable(true);
			content.collectButton
					.setBackgroundDrawable(content
							.getResources()
							.getDrawable(
									R.drawable.article_collect));
		}
		// Loads more only while loadingFlag is set, which ContentHandler does after each batch.
		// For example, with listSize 20, selecting position 19 triggers the next page.
		if ((content.loadingFlag)
				&& (position == content.listSize - 1)) {
			content.progressLayout
					.setVisibility(View.VISIBLE);
			content.loadingBar
					.setVisibility(View.VISIBLE);
			content.loadNextPage();
		}
		// Only an exactly empty category hides the original-text button.
		if ("".equals(content.infoList
				.get(position).getCategory())) {
			content.originalTextButton
					.setVisibility(View.GONE);
		} else {
			content.originalTextButton
					.setVisibility(View.VISIBLE);
		}
	}

	// 页面滚动
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Takes the pixel offset from callbacks until one is nonzero, then keeps it until the idle
		// reset.
		if (maxOffset==0) {
			maxOffset = Math.max(maxOffset, positionOffsetPixels);
		}
	}

	// 滚动状态变化
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// A drag that never moved the pager means the user hit an edge. On item 0 that is the
			// first page; elsewhere it is reported as the last page only when hasMore is false.
			// Lists of one item show no toast.
			if (maxOffset==0 && content.infoList.size()>1) {
				if (content.viewPager
						.getCurrentItem() == 0) {
					Toast.makeText(content,
							"第一页", Toast.LENGTH_SHORT).show();
				} else {
					if (!content.hasMore) {
						Toast.makeText(content,
								"最后一页", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Reset at every idle so the next gesture starts from zero.
			maxOffset = 0;
		}
	}

	/**
	 * Pixel offset seen during the current drag; zero means no movement was observed.
	 */
	int maxOffset;

}
