/*
 * Dismisses a download's notification and clears the entry's checked flag when the user declines
 * the dialog; any downloaded file is left in place.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;

import com.eldero.model.entity.FormData;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AppInstallHelper outer;
	private final Activity activity;
	private final int notifyId;
	private final FormData entity;

	CancelClickListener(AppInstallHelper outer, Activity activity, int notifyId, FormData entity) {
		this.outer = outer;
		this.activity = activity;
		this.notifyId = notifyId;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// "notification" is the value of Context.NOTIFICATION_SERVICE, so this cast yields the
		// notification manager.
		NotificationManager manager = (NotificationManager) this.activity.getSystemService("notification");
		manager.cancel(this.notifyId);
		this.entity.setChecked(false);
	}
}
