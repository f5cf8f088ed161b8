/*
 * Loads one image on a background thread. It first reuses a non-empty file already saved under
 * dirPath/fileName if that file decodes; otherwise it downloads the url with FileCache.saveStream
 * and decodes the saved file. A decoded bitmap is stored in ImageLoader's shared soft cache under
 * the url. Back on the UI thread, the result goes to the callback. The task then starts one queued
 * task from ImageLoader's pendingKeys and pendingTasks, taking the first or last key by the
 * loader's insertMode, or lowers activeLoads when nothing is queued.
 */
package com.eldero.platform.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private String url;
	private String dirPath;
	private String fileName;
	private ImageCallback callback;
	final ImageLoader loader;

	/**
	 * 新建一个图片加载任务
	 * 
	 * @param imageLoader
	 *            所属的图片加载器
	 * @param url
	 *            图片下载地址
	 * @param dirPath
	 *            图片保存文件夹
	 * @param fileName
	 *            图片保存文件名
	 * @param callback
	 *            回调处理器
	 */
	public ImageLoadTask(ImageLoader imageLoader,String url, String dirPath, String fileName,
			ImageCallback callback) {
		super();
		this.loader = imageLoader;
		this.url = url;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.callback = callback;
	}

	/**
	 * 根据网络下载地址加载Bitmap
	 */
	protected Bitmap downloadBitmap(Void... params) {
		Bitmap bitmap = null;
		File file = null;
		File dir = new File(dirPath);
		if (!(dir == null) && !dir.exists()) {
			dir.mkdirs();
		}
		file = new File(dir, fileName);
		// 如果文件存在并且不为空就不重新下载
		if (file.exists() && file.length() > 0) {
			bitmap = ImageLoader.decodeBitmap(file);
			// 解码失败说明文件损坏，需重新下载
			if (null != bitmap) {
				ImageLoader.softCache.put(url, new SoftReference<Bitmap>(bitmap));
				return ImageLoader.softCache.get(url).get();
			}
		}
		try {

			// 加载新的图片
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Allows 10 s to connect and 30 s for each read before the call fails.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);

			file = FileCache.saveStream(connection.getInputStream(), dirPath,
					fileName);
			// 如果文件正常保存
			if (file != null && file.exists()) {
				bitmap = ImageLoader.decodeBitmap(file);
				// 如果Bitmap正常解码，放入软引用缓存中
				if (null != bitmap) {
					ImageLoader.softCache.put(url, new SoftReference<Bitmap>(bitmap));
					return ImageLoader.softCache.get(url).get();
				}
			}

		} catch (Throwable ex) {
			// Catching Throwable also covers OutOfMemoryError and network failures; every failure
			// path ends by returning null.
			System.err.println("内存溢出");
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return downloadBitmap(params);
	}

	protected void dispatchResult(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// The callback runs on the UI thread and receives null when loading failed.
		callback.onBitmapLoaded(bitmap);
		synchronized (this) {
			if (ImageLoader.pendingTasks.size() > 0 && ImageLoader.pendingKeys.size() > 0) {
				// insertMode 0 takes the first queued key and any other value takes the last. The
				// chosen task is started before its map entry and key are removed.
				if (loader.insertMode == 0) {
					ImageLoadTask newTask = ImageLoader.pendingTasks
							.get(ImageLoader.pendingKeys.getFirst());
					newTask.execute();
					ImageLoader.pendingTasks.remove(ImageLoader.pendingKeys.getFirst());
					ImageLoader.pendingKeys
							.removeFirst();
				} else {
					ImageLoadTask newTask = ImageLoader.pendingTasks
							.get(ImageLoader.pendingKeys.getLast());
					newTask.execute();
					ImageLoader.pendingTasks.remove(ImageLoader.pendingKeys.getLast());
					ImageLoader.pendingKeys
							.removeLast();
				}
			} else if (ImageLoader.activeLoads > 0) {
				// With nothing queued, the finished task frees its slot; the check keeps
				// activeLoads from going below zero here.
				ImageLoader.activeLoads--;
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		dispatchResult(result);
	}
}
