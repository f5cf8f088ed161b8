// Stand-in for the JPush 1.x SDK's callback of the closed push dialog (PushDialog runs it): the dialog is let go.
package cn.jpush.android.service;

import cn.jpush.android.device.PushDialogManager;

class DismissCallback implements Runnable {

	DismissCallback(PushReceiver receiver) {
	}

	public void run() {
		PushDialogManager.dialog = null;
	}
}
