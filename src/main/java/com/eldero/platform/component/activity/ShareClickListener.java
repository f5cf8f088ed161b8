/*
 * On a share tap, checks connectivity and either shows a network-error toast or builds a Bundle
 * for ShareHelper. The Bundle holds the current picture and the browser's title, text and link.
 */
package com.eldero.platform.component.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.share.ShareHelper;
import com.eldero.platform.util.NetworkUtil;

class ShareClickListener implements View.OnClickListener {
	final PicBrowseActivity activity;

	ShareClickListener(PicBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(activity))
			Toast.makeText(activity, "无法连接到网络  ,请检查网络配置",
					Toast.LENGTH_LONG).show();
		else {
			ShareHelper shareHelper = new ShareHelper(activity);
			Bundle params = new Bundle();
			params.putString("content", activity.subContent);
			// The picture is chosen by the pager's current item, not by currentPos.
			params.putString("imageUrl",
					activity.pictures.get(activity.viewPager.getCurrentItem()));
			params.putString("title", activity.title);
			params.putString(
					"pic",
					activity.getExternalCacheDir().getAbsolutePath() + "/tmp/"
							+ activity.pictures
									.get(activity.viewPager.getCurrentItem())
									.replaceAll("/", "").replace(":", ""));
			params.putString("extra_end", activity.url);
			params.putString("url", activity.url);
			shareHelper.share(params);
		}
	}
}
