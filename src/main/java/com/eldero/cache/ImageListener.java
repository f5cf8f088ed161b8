/*
 * Callback for a finished image load, passing the bitmap together with its address and the
 * ImageView meant to show it.
 */
package com.eldero.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成的回调，带图片地址和要显示它的ImageView
 */
public interface ImageListener {
	void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView imageView);
}
