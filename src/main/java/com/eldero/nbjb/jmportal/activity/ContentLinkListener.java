package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContentLinkListener implements View.OnClickListener {

	final Content content;

	ContentLinkListener(Content content) {
		this.content = content;

	}

	@Override
	public void onClick(View v) {
		// The category field holds the link. When it is null or empty, the click does nothing.
		String url = content.infoList
				.get(content.viewPager.getCurrentItem())
				.getCategory();
		// 空检查
		if (null == url || url.length() <= 0) {
		} else if ("".equals(url)) {
		} else {
			// If no app can handle ACTION_VIEW for this URI, startActivity throws
			// ActivityNotFoundException.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			content.startActivity(intent);
		}
	}

}
