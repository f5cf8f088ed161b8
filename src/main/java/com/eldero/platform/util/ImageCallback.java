package com.eldero.platform.util;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调，加载失败时 bitmap 为 null
 */
public interface ImageCallback {
	/**
	 * Implementations must check bitmap for null before using it.
	 */
	void onBitmapLoaded(Bitmap bitmap);
}
