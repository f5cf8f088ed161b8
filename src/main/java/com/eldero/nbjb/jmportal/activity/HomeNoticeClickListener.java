/*
 * Hides the message bubble when the notice is tapped, then opens the message center. The bubble is
 * hidden before the new screen starts.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class HomeNoticeClickListener implements android.view.View.OnClickListener {

	final Home activity;

	HomeNoticeClickListener(Home home) {
		super();
		activity = home;
	}

	@Override
	public void onClick(View view) {
		activity.bubbleView.setVisibility(View.GONE);
		Intent intent = new Intent(activity, MessageCenter.class);
		activity.startActivity(intent);
		//开启显示消息界面
	}
}
