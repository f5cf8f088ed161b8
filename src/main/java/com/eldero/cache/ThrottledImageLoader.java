/*
 * Lazily creates one shared ImageLoader that downloads on a single thread.
 */
package com.eldero.cache;

import com.eldero.platform.util.ImageLoader;

/**
 * 同时只下载一张图片的图片加载器（列表图标用）
 */
public class ThrottledImageLoader extends ImageLoader {

	private static ThrottledImageLoader instance;

	public static ThrottledImageLoader getInstance() {
		if (instance == null) {
			instance = new ThrottledImageLoader();
			// The thread count is set once at creation; later calls return the same instance
			// unchanged.
			instance.setThreadCount(1);
		}
		return instance;
	}
}
