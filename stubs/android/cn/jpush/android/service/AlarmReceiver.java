// Stand-in for the JPush 1.x SDK's AlarmReceiver: the alarm wakes the PushService while push is on.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushService.isEnabled()) {
			context.startService(new Intent(context, PushService.class));
		}
	}
}
