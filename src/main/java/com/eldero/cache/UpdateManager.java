/*
 * Checks the server for a newer app version and, if one exists, offers to download and install it.
 * checkUpdate fetches the version JSON on a background thread and passes it to showVersion on the
 * UI thread. showVersion compares versionCode with the installed code and shows a dialog whose
 * confirm button calls download. download saves the APK under AppConfig.downloadFilePath and opens
 * it with the package installer.
 */
package com.eldero.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.HttpClient2;
import com.eldero.update.api.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 版本更新：向服务器取最新版本（versionCode、versionName、apkUrl），比本机新时提示下载，
 * 下载到 AppConfig.downloadFilePath 后交给安装程序
 */
public class UpdateManager {

	private Activity activity;

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 检查新版本；from 为 "about" 时已是最新也提示，为 "home" 时不提示
	 */
	public void checkUpdate(final String from) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// A null or blank response becomes "outime", which fails JSON parsing in
				// showVersion and is only logged.
				return FileUtil.trimOrOutime(HttpClient2.request(ApiUrls.getInstance().getVersionUrl()));
			}

			@Override
			protected void onPostExecute(String result) {
				showVersion(result, from);
			}
		}.execute();
	}

	/**
	 * 关于页“检查新版本”，同 checkUpdate
	 */
	public void startDownload(String from) {
		checkUpdate(from);
	}

	void showVersion(String result, String from) {
		try {
			JSONObject version = new JSONObject(result);
			// A JSON or package-lookup failure from here on drops to the catch, so no dialog or
			// toast appears.
			int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// With server code 12 and installed code 11 the dialog shows; an equal or lower code
			// shows the toast only when from is "about".
			if (version.getInt("versionCode") > installed) {
				final String apkUrl = version.getString("apkUrl");
				new AlertDialog.Builder(activity).setTitle(version.getString("versionName"))
						.setMessage(R.string.version_update_hint)
						.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								download(apkUrl);
							}
						}).setNegativeButton(R.string.cancle, null).show();
			} else if ("about".equals(from)) {
				Toast.makeText(activity, R.string.already_newest, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {// outime 或包信息取不到
			e.printStackTrace();
		}
	}

	void download(final String apkUrl) {
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				try {
					// The file is named after the app's package plus .apk; an IOException returns
					// null, and then no install is started.
					return FileCache.saveStream(new URL(apkUrl).openStream(), AppConfig.downloadFilePath,
							activity.getPackageName() + ".apk");
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The installer receives a file: URI with the APK MIME type.
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			}
		}.execute();
	}
}
