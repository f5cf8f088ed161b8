// Stand-in for the JPush 1.x SDK's holder of the floating push dialog and its margins.
package cn.jpush.android.device;

import android.content.Context;

import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.ui.PushDialog;

public final class PushDialogManager {

	public static PushDialog dialog;
	public static int horizontalMargin;
	public static int verticalMargin;

	public static void createDialog(Context context) {
		dialog = new PushDialog(context, new PushMessage(), false);
	}
}
