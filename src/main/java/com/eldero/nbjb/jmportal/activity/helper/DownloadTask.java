/*
 * Downloads an APK for one list entry in the background while showing its progress in a
 * notification. onPreExecute posts the notification. download reads the content length, stores it
 * in shared preferences and streams the file into AppConfig.downloadFilePath. Meanwhile a
 * ProgressTimerTask reads downloadedBytes every two seconds and publishes it through postProgress.
 * updateProgress redraws the notification on the UI thread, and handleResult turns the "downover"
 * or "error" result into an install dialog or a failure toast. fileLength, downloadedBytes and
 * timer are package-visible so the timer task can read and cancel them.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.FormData;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<Void, Integer, String> {
	final AppInstallHelper outer;
	/**
	 * selectedIndex is handed to the timer task; currentIndex starts equal to it and chooses the
	 * entry whose path, icon and checked flag are used.
	 */
	private final int selectedIndex;
	private final Activity activity;
	private final List icons;
	private final List entities;
	private final String fileName;
	private int currentIndex;
	private int notifyId;
	/**
	 * Length from the server's Content-Length header; URLConnection reports -1 when the header is
	 * absent.
	 */
	int fileLength;
	private NumberFormat percentFormat;
	/**
	 * Bytes written so far, updated on the background thread and read by the timer thread.
	 */
	int downloadedBytes;
	Timer timer;
	private Notification notification;
	private NotificationManager notificationManager;

	DownloadTask(AppInstallHelper outer, int index, int notifyId, Activity activity, List icons, List entities, String fileName) {
		this.outer = outer;
		this.selectedIndex = index;
		this.activity = activity;
		this.icons = icons;
		this.entities = entities;
		this.fileName = fileName;
		this.currentIndex = index;
		this.notifyId = notifyId;
		this.percentFormat = NumberFormat.getInstance();
		this.downloadedBytes = 0;
	}

	@Override
	protected String doInBackground(Void... params) {
		return download(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	// Lets the progress timer publish progress from outside this task
	void postProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected void onPreExecute() {
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(this.activity, 0, intent, 0);
		this.notification = new Notification(R.drawable.home_menu_download, "正在下载...", System.currentTimeMillis());
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		RemoteViews views = new RemoteViews(this.activity.getPackageName(), R.layout.update_notification);
		this.notificationManager = (NotificationManager) this.activity.getSystemService("notification");
		// Unless fileLength was assigned from outside, it is still 0 here, so the bar gets its
		// real maximum only in updateProgress.
		views.setProgressBar(R.id.notify_pb, this.fileLength, 0, false);
		views.setImageViewResource(R.id.notify_image, (Integer) this.icons.get(this.currentIndex));
		views.setTextViewText(R.id.notify_tv, "已下载：0%");
		this.notification.contentView = views;
		this.notification.contentView.setOnClickPendingIntent(R.id.update_layout, pendingIntent);
		this.notification.contentIntent = pendingIntent;
		this.notificationManager.notify(this.notifyId, this.notification);
		// Limits the shown percentage to two decimals, e.g. 37.5 or 33.33.
		this.percentFormat.setMaximumFractionDigits(2);
	}

	protected String download(Void... params) {
		try {
			// This first connection only reads the length; the bytes are fetched again by the
			// HttpGet below. Any failure here, such as a malformed path, ends the task with
			// "error" before the timer is created.
			URL url = new URL(((FormData) this.entities.get(this.currentIndex)).getPath());
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(4000);
			this.fileLength = connection.getContentLength();
			SharedPreferences preferences = this.activity.getSharedPreferences("SquareDownLoadFile", Context.MODE_PRIVATE);
			// Records the file name and its expected size under "SquareDownLoadFile"; each commit
			// writes synchronously.
			preferences.edit().putString(this.fileName, this.fileName).commit();
			preferences.edit().putInt(this.fileName + ".size", this.fileLength).commit();
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}

		this.timer = new Timer();
		String dirPath = AppConfig.downloadFilePath;

		String result;
		File dir = new File(dirPath);
		File apkFile;
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}

		// Saved as fileName plus ".apk"; InstallClickListener rebuilds the same path from the
		// entity content.
		apkFile = new File(dir, fileName + ".apk");

		// First tick after two seconds, then every two seconds, on the Timer's own thread.
		this.timer.schedule(new ProgressTimerTask(this, this.activity, this.entities, this.selectedIndex), 2000L, 2000L);
		String downloadUrl = ((FormData) this.entities.get(this.currentIndex)).getPath();
		HttpGet request = new HttpGet(downloadUrl);
		InputStream input = null;
		FileOutputStream output = null;

		try {
			HttpResponse response = new DefaultHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				input = response.getEntity().getContent();
				output = new FileOutputStream(apkFile);
				byte[] buffer = new byte[8912];

				int read;
				while ((read = input.read(buffer)) != -1) {
					output.write(buffer, 0, read);
					this.downloadedBytes += read;
					// The network is checked after every chunk; losing it returns "error" at once,
					// and the finally block still cancels the timer and closes both streams.
					if (!NetworkUtil.isNetworkAvailable(this.activity)) {
						return "error";
					}
				}

				this.timer.cancel();
				output.close();
				input.close();
				result = "downover";
			} else {
				result = "error";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "error";
		} catch (IOException e) {
			e.printStackTrace();
			result = "error";
		} finally {
			// Runs on every path out of this try, including the early return and both catches, so
			// the timer stops with the download.
			this.timer.cancel();
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		this.notification.contentView.setProgressBar(R.id.notify_pb, this.fileLength, values[0], false);
		// Example: 1500 of 4000 bytes gives 1500 / 4000 * 100 = 37.5.
		String percent = this.percentFormat.format((double) values[0] / (double) this.fileLength * 100.0D);
		this.notification.contentView.setTextViewText(R.id.notify_tv, "已下载：" + percent + "%");
		this.notificationManager.notify(this.notifyId, this.notification);
	}

	protected void handleResult(String result) {
		if ("downover".equals(result)) {
			((FormData) this.entities.get(this.currentIndex)).setChecked(false);
			// Publishing fileLength itself drives the bar and text to 100% before the install
			// dialog opens.
			this.publishProgress(this.fileLength);
			this.outer.showInstallReadyDialog((FormData) this.entities.get(this.currentIndex), this.notifyId, this.activity);
		} else {
			((FormData) this.entities.get(this.currentIndex)).setChecked(false);
			Toast.makeText(this.activity, "下载失败", Toast.LENGTH_LONG).show();
		}
	}
}
