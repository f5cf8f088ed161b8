/*
 * Builds a share bundle for the current article and hands it to ShareHelper, or shows a toast when
 * no network is available. The share text comes from the article's video-url field, trimmed at a
 * sentence boundary. The picture path, title and links come from other fields, some passed through
 * HomeSelectHelper.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.share.ShareHelper;

class ContentShareListener implements View.OnClickListener {
	
	final Content content;

	ContentShareListener(Content content) {
		
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(content)) {
			Toast.makeText(content,
					"无法连接到网络，请检查网络配置", Toast.LENGTH_LONG)
					.show();
		} else {
			ArticleDetail info = content.infoList
					.get(content.viewPager.getCurrentItem());
			String text = new String(info.getVideoUrl());
			// Text over 100 characters is cut after the last "。" in its first 100. If that leaves
			// under 30 characters, the first 70 are used, with "..." unless they end in a stop
			// mark. Example: 150 characters with the last "。" at index 19 gives 20 characters, so
			// 70 characters plus "..." are used instead.
			if (text.length() > 100) {
				String head = text.substring(0, 100);
				text = head.substring(0, head.lastIndexOf("。") + 1);
				if (text.length() < 30) {
					text = head.substring(0, 70);
					if ((!text.endsWith("。")) && (!text.endsWith("."))
							&& (!text.endsWith("!")))
						text = text + "...";
				}
			} else if ((!"".equals(text)) && (!text.endsWith("。"))
					&& (!text.endsWith("."))) {
				// Shorter non-empty text gets a closing "。" unless it already ends in "。" or ".".
				text = text + "。";
			}
			ShareHelper shareHelper = new ShareHelper(
					content);
			Bundle data = new Bundle();
			data.putString("content", text);
			data.putString("pic", new HomeSelectHelper().buildImagePath(info.getSource(),
					String.valueOf(info.getViewCount()), info
							.getHeadline()));
			data.putString("title", info.getSubhead());
			data.putString("extra_end", info.getCategory());
			data.putString("url", info.getCategory());
			data.putString("imageUrl", new HomeSelectHelper().firstSegment(info.getSource()));
			// With no link in the category field, the first segment of the source replaces the url
			// set above.
			if ((TextUtils.isEmpty(info.getCategory()))
					&& (!TextUtils
							.isEmpty(new HomeSelectHelper().firstSegment(info.getSource()))))
				data.putString("url", new HomeSelectHelper().firstSegment(
						info.getSource()));
			System.out.println("微博分享=============>" + text
					+ "\n" + data.getString("pic")
					+ "\n" + info.getSubhead() + "\n" + info.getCategory()
					+ "\n" + new HomeSelectHelper().firstSegment(info.getSource()));
			shareHelper.share(data);
		}
	}

}
