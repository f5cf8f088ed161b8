/*
 * Runs on the download's Timer thread. On each tick it forwards the byte count to the task's
 * notification. Once the network drops or the count exceeds the expected length, it stops the
 * timer, shows a toast and unchecks the selected entry.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.model.entity.FormData;
import com.eldero.platform.util.NetworkUtil;

import java.util.List;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final DownloadTask task;
	private final Activity activity;
	private final List entities;
	private final int index;

	ProgressTimerTask(DownloadTask task, Activity activity, List entities, int index) {
		this.task = task;
		this.activity = activity;
		this.entities = entities;
		this.index = index;
	}

	@Override
	public void run() {
		// With an unknown length of -1, the first tick already sees 0 > -1 and takes the stop
		// branch.
		if (this.task.downloadedBytes <= this.task.fileLength && NetworkUtil.isNetworkAvailable(this.activity)) {
			this.task.postProgress(this.task.downloadedBytes);
		} else {
			this.task.timer.cancel();
			// Toasts must be shown on the UI thread, not the timer thread
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "网络中断！", Toast.LENGTH_LONG).show();
				}
			});
			((FormData) this.entities.get(this.index)).setChecked(false);
		}

	}
}
