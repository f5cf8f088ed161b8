// Stand-in for the JPush 1.x SDK's DownloadService. Downloads run through Downloader at once, so none waits here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

	public static boolean hasPendingTasks() {
		return false;
	}

	public static void resume(Context context) {
		context.startService(new Intent(context, DownloadService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
