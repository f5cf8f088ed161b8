// Stand-in for the JPush 1.x SDK's action of a push dialog (PushDialog runs it): the message is shown.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.popup.PushMessage;

class DialogDismissCallback implements Runnable {

	private final PushReceiver receiver;
	private final Context context;
	private final PushMessage message;

	DialogDismissCallback(PushReceiver receiver, Context context, PushMessage message) {
		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	public void run() {
		PushReceiver.showMessage(receiver, context, message);
	}
}
