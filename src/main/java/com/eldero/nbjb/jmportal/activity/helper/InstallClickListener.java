/*
 * Handles confirmation of the install dialog. It removes the download notification, clears the
 * entry's checked flag and opens the downloaded APK with the package-archive MIME type so the
 * system installer can handle it.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.FormData;

class InstallClickListener implements DialogInterface.OnClickListener {
	final AppInstallHelper outer;
	private final Activity activity;
	private final int notifyId;
	private final FormData entity;

	InstallClickListener(AppInstallHelper outer, Activity activity, int notifyId, FormData entity) {
		this.outer = outer;
		this.activity = activity;
		this.notifyId = notifyId;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NotificationManager manager = (NotificationManager) this.activity.getSystemService("notification");
		manager.cancel(this.notifyId);
		this.entity.setChecked(false);
		Intent intent = new Intent("android.intent.action.VIEW");
		// Must match DownloadTask's output of downloadFilePath, "/", fileName and ".apk", so
		// getContent() has to equal the file name used for the download.
		intent.setDataAndType(Uri.parse("file://" + AppConfig.downloadFilePath + "/" + this.entity.getContent() + ".apk"),
				"application/vnd.android.package-archive");
		this.activity.startActivity(intent);
	}
}
