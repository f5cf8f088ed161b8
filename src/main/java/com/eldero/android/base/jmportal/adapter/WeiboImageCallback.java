/*
 * Sets a weibo row picture from ImageLoader: a bitmap is shown and animated with pic_in, while
 * null falls back to the adapter's shared defaultBitmap.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageCallback;

/**
 * 移动微博加载图片的回调方法
 * 
 */
class WeiboImageCallback implements ImageCallback {
	final InfoListAdapter adapter;
	private final ImageView imageView;

	WeiboImageCallback(InfoListAdapter infoListAdapter, ImageView imageView) {
		this.adapter = infoListAdapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap imageBitmap) {
		if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
			Animation animation = AnimationUtils.loadAnimation(adapter.activity,
					R.anim.pic_in);
			imageView.setAnimation(animation);
		} else {
			// This matches the placeholder set in getView, so a null result leaves the row looking
			// as it did while loading.
			imageView.setImageBitmap(adapter.defaultBitmap);
		}
	}
}
