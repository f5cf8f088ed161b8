// Stand-in for the JPush 1.x SDK's HTTP downloader: plain GETs with retries.
package cn.jpush.android.device;

import cn.jpush.android.notification.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {

	/** 下载 url 的内容，最多试 tries 次，两次之间等 waitMs 毫秒；都失败时返回 null */
	public static byte[] download(String url, int tries, long waitMs, int kind) {
		for (int i = 0; i < tries; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toByteArray();
			} catch (Exception e) {
				Logger.warn("Downloader", url + ": " + e);
			}
			try {
				Thread.sleep(waitMs);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	/** 在新线程里把 url 下载到 path，成功后交给 callback */
	public static void downloadToFile(final String url, final String path, final DownloadCallback callback) {
		new Thread() {
			public void run() {
				byte[] data = download(url, 3, 1000L, 0);
				if (data != null && FileUtil.writeFile(path, data, null)) {
					callback.onDownloaded();
				}
			}
		}.start();
	}
}
