/*
 * Sets a first-row picture in the normal list once ImageLoader delivers it, fading it in with
 * pic_in, or shows the info_list_first drawable when the bitmap is null.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageCallback;

/**
 * 普通文章加载列表图片的回调方法
 * 
 */
class ItemFirstImageCallback implements ImageCallback {
	final InfoListAdapter adapter;
	private final ImageView imageView;

	ItemFirstImageCallback(InfoListAdapter infoListAdapter, ImageView imageView) {
		adapter = infoListAdapter;
		this.imageView = imageView;
	}

	/**
	 * A null bitmap falls back to the same drawable that InfoListAdapter shows while no first-row
	 * picture is available.
	 */
	@Override
	public void onBitmapLoaded(Bitmap imageBitmap) {
		if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
			Animation animation = AnimationUtils.loadAnimation(adapter.activity,
					R.anim.pic_in);
			imageView.setAnimation(animation);
		} else {
			imageView.setImageResource(R.drawable.info_list_first);
		}
	}
}
