/*
 * Shows the home screen's message bubble whenever a broadcast it is registered for arrives. The
 * contents of the intent are not read.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeMessageReceiver extends BroadcastReceiver {

	final Home activity;

	HomeMessageReceiver(Home home) {
		super();
		activity = home;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.bubbleView.setVisibility(View.VISIBLE);
		//消息的接收广播主要就是来将这些Message设为visable
	}
}
