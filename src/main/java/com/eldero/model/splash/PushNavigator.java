/*
 * Opens a pushed item. It first marks the item read by code, then builds an intent chosen by the
 * getStartTime value. "1" opens the article screen. "2" and "3" open the first keyword URL as
 * video or audio through ACTION_VIEW. "4" opens the picture browser over all keywords.
 */
package com.eldero.model.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldero.model.entity.ChannelConfig;
import com.eldero.nbjb.jmportal.activity.Content;
import com.eldero.platform.component.activity.PicBrowseActivity;

public class PushNavigator {
	/**
	 * 打开新闻详情 type:1 为文章 type:2 视频 type:3 音频 type:4多媒体
	 */
	public void openPushContent(Context context, ChannelConfig message) {
		//删除已读数据
		new PushInfoManager().markRead(context, message.getCode());
		// 跳转到对应的 内容界面
		Intent intent = new Intent();
		// NEW_TASK lets a non-activity context start the activity; SINGLE_TOP reuses the target
		// when it is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A value outside "1" to "4" leaves the intent without a class or action.
		if (message.getStartTime().equals("1")) {
			intent.setClass(context, Content.class);
			intent.putExtra("from", "infoPushContent");
			intent.putExtra("resEntity", message);
		} else if (message.getStartTime().equals("2")) {
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// Types 2 and 3 need at least one keyword, and the first one is parsed as the media
			// URI.
			intent.setDataAndType(Uri.parse(message.getKeywords().get(0)), "video/*");
			intent.putExtra("infoId", message.getCode());
		} else if (message.getStartTime().equals("3")) {
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(message.getKeywords().get(0)), "audio/*");
			intent.putExtra("infoId", message.getCode());
		} else if (message.getStartTime().equals("4")) {
			intent.setClass(context, PicBrowseActivity.class);
			intent.putStringArrayListExtra("pics", message.getKeywords());
			// The picture browser opens at the first picture.
			intent.putExtra("curPos", 0);
			intent.putExtra("infoId", message.getCode());
		}
		context.startActivity(intent);
	}
}
