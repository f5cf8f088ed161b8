// Stand-in for the JPush 1.x SDK's floating push dialog: a dialog with the message's title and text; a tap on the
// text closes it and runs the callback.
package cn.jpush.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.popup.PushMessage;

public class PushDialog extends Dialog {

	private Runnable callback;

	public PushDialog(Context context, PushMessage message, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		setTitle(message.title);
		TextView text = new TextView(context);
		text.setText(message.tickerText);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.run();
				}
			}
		});
		setContentView(text);
		if (message.dialogWidth > 0 && message.dialogHeight > 0) {
			getWindow().setLayout(message.dialogWidth, message.dialogHeight);
		}
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	/** 放掉回调 */
	public void release() {
		callback = null;
	}

	/** 恢复原来的大小 */
	public void reset() {
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
