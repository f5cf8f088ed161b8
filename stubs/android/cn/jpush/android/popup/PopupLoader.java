// Stand-in for the JPush 1.x SDK's loader of a rich message's resources. The resources live on the JPush cloud,
// which is not rebuilt: the loader hands the message on to its callback when it is to be shown.
package cn.jpush.android.popup;

import android.content.Context;

import java.util.ArrayList;

public class PopupLoader extends Thread {

	private final boolean show;
	private Runnable callback;

	public PopupLoader(Context context, ArrayList elements, String resourceUrl, boolean show) {
		this.show = show;
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (show && callback != null) {
			callback.run();
		}
	}
}
