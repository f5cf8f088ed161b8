package com.eldero.nbjb.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.ArticleDetail;

class ContentCollectListener implements View.OnClickListener {
	
	final Content content;

	ContentCollectListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (((ArticleDetail) content.infoList
				.get(content.viewPager.getCurrentItem())).collected) {
			content.bookmarkHelper
					.deleteCollection(((ArticleDetail) content.infoList
							.get(content.viewPager
									.getCurrentItem())).getHeadline());
			content.collectButton
					.setBackgroundDrawable(content
							.getResources()
							.getDrawable(
									R.drawable.article_collect));
			((ArticleDetail) content.infoList
					.get(content.viewPager.getCurrentItem()))
					.setCommentable(false);
			Toast.makeText(content, "删除收藏成功", 0).show();
		} else {
			content.bookmarkHelper
					.insertCollection(((ArticleDetail) content.infoList
							.get(content.viewPager.getCurrentItem())));
			Message msg = content.handler
					.obtainMessage();
			msg.what = 1;
			content.handler.sendMessage(msg);
			((ArticleDetail) content.infoList
					.get(content.viewPager.getCurrentItem()))
					.setCommentable(true);
			Toast.makeText(content, "收藏成功", 0).show();
		}
	}

}
