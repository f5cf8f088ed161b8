/*
 * Back button handler for the Content reader. When the reader was opened from a push notice it
 * starts HometabActivity. Otherwise it returns the article list, total count and current position
 * to the caller as a RESULT_OK result.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ContentBackListener implements View.OnClickListener {
	
	final Content content;

	ContentBackListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (content.fromSource.equals("infoPushContent")) {
			Intent intent = new Intent();
			intent.setClass(content, HometabActivity.class);
			content.startActivity(intent);
			content.finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", content.infoList);
			intent.putExtra("count", content.totalCount);
			intent.putExtra("position", content.currentPosition);
			content.setResult(Activity.RESULT_OK, intent);
			content.finish();
		}
	}

}
