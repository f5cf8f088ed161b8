// Stand-in for the JPush 1.x SDK's handler that puts the images ImageLoadThread loaded into PopupView
// (what 0 = icon, 1 = banner).
package cn.jpush.android.popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PopupHandler extends Handler {

	private final PopupView view;

	PopupHandler(PopupView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			view.iconView.setImageBitmap(view.leftImage);
		} else if (msg.what == 1) {
			view.bannerView.setImageBitmap(view.rightImage);
		}
	}
}
