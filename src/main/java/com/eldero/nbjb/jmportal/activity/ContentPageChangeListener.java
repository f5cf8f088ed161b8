package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.ArticleDetail;

class ContentPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final Content content;

	ContentPageChangeListener(Content content) {
		this.content = content;
		maxOffset = 0;
	}

	// 页面选中
	@Override
	public void onPageSelected(int i) {
		content.pageTag = (((ArticleDetail) content.infoList.get(i))
				.getSubhead());
		content.currentPosition = i;
		((ArticleDetail) content.infoList.get(i)).setFavorite(true);
		content.readReporter.markRead(String
				.valueOf(((ArticleDetail) content.infoList
						.get(i)).getHeadline()));
		if (!((Boolean) content.checkedList.get(i)).booleanValue()) {
			content.backgroundImage
					.setVisibility(View.VISIBLE);
			content.progressLayout
					.setVisibility(View.VISIBLE);
			content.loadingBar
					.setVisibility(View.VISIBLE);
		}
		if (((Boolean) content.checkedList.get(i))
				.booleanValue()) {
			content.backgroundImage
					.setVisibility(View.INVISIBLE);
			content.progressLayout
					.setVisibility(View.INVISIBLE);
			content.loadingBar
					.setVisibility(View.INVISIBLE);
		}
		if (((ArticleDetail) content.infoList
				.get(i)).isCommentable()) {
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
		if ((content.loadingFlag)
				&& (i == content.listSize - 1)) {
			content.progressLayout
					.setVisibility(View.VISIBLE);
			content.loadingBar
					.setVisibility(View.VISIBLE);
			content.requestComments();
		}
		if ("".equals(((ArticleDetail) content.infoList
				.get(i)).getCategory())) {
			content.originalTextButton
					.setVisibility(View.GONE);
		} else {
			content.originalTextButton
					.setVisibility(View.VISIBLE);
		}
	}

	// 页面滚动
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (maxOffset==0) {
			maxOffset = Math.max(maxOffset, arg2);
		}
	}

	// 滚动状态变化
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 0) {
			if (maxOffset==0 && content.infoList.size()>1) {
				if (content.viewPager
						.getCurrentItem() == 0) {
					Toast.makeText(content,
							"第一页", 0).show();
				} else {
					if (!content.visibleFlag) {
						Toast.makeText(content,
								"最后一页", 0).show();
					}
				}
			}
			maxOffset = 0;
		}
	}

	int maxOffset;

}
