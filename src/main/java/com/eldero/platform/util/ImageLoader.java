/*
 * Returns a bitmap at once when the soft cache still holds one for the URL. Otherwise it creates
 * an ImageLoadTask and returns null, and the caller gets the image through the callback. The
 * cache, the running-task count and the waiting list are static, so every instance shares them.
 * The waiting list is made of pendingKeys, which keeps the order of URLs, and pendingTasks, which
 * maps each URL to its task. The other two load methods work out a file name or wrap an
 * ImageListener, then delegate to the four-argument loadBitmap.
 */
package com.eldero.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.eldero.cache.FileUtil;
import com.eldero.cache.ImageListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 网络图片加载器：先查软引用缓存，否则由 ImageLoadTask 读本地文件或下载保存后回调；
 * 同时进行的任务数超过 threadCount 时排队
 */
public class ImageLoader {
	static Map<String, SoftReference<Bitmap>> softCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	static HashMap<String, ImageLoadTask> pendingTasks = new HashMap<String, ImageLoadTask>();// 等待中的任务
	static LinkedList<String> pendingKeys = new LinkedList<String>();// 等待中的图片地址
	static int activeLoads;// 正在执行的任务数
	int insertMode;// 0:先进先出 否则:后进先出
	private int threadCount = 5;
	private static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static Map<String, SoftReference<Bitmap>> getCache() {
		return softCache;
	}

	static Bitmap decodeBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	/**
	 * 加载图片，缓存中有就直接返回，否则返回 null，加载完成后回调
	 * 
	 * @param url
	 *            图片下载地址
	 * @param dirPath
	 *            图片保存文件夹
	 * @param fileName
	 *            图片保存文件名
	 */
	public Bitmap loadBitmap(String url, String dirPath, String fileName, ImageCallback callback) {
		SoftReference<Bitmap> ref = softCache.get(url);
		// A reference whose bitmap has been reclaimed counts as a miss, and the image is loaded
		// again.
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		ImageLoadTask task = new ImageLoadTask(this, url, dirPath, fileName, callback);
		// For example, with the default threadCount of 5 and 5 loads already counted, a sixth call
		// queues instead of starting.
		if (activeLoads < threadCount) {
			activeLoads++;
			task.execute();
		} else {
			// A repeat request for a URL that is already waiting keeps its one place in
			// pendingKeys but replaces the stored task. Only the newest callback for that URL is
			// kept.
			if (!pendingTasks.containsKey(url)) {
				pendingKeys.add(url);
			}
			pendingTasks.put(url, task);
		}
		return null;
	}

	/**
	 * 加载图片，保存为 dirPath 下以地址MD5命名的jpg文件
	 */
	public Bitmap loadBitmap(String url, String dirPath, ImageCallback callback) {
		return loadBitmap(url, dirPath, FileUtil.md5(url) + ".jpg", callback);
	}

	/**
	 * 加载图片并通知 listener 显示到 imageView 上
	 */
	public Bitmap loadImage(String dirPath, final String url, final ImageView imageView,
			final ImageListener listener) {
		return loadBitmap(url, dirPath, new ImageCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				listener.onImageLoaded(bitmap, url, imageView);
			}
		});
	}
}
