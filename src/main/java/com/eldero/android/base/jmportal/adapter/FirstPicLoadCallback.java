/*
 * Image-load callback for the first list row: it shows the loaded bitmap, or the info_list_first
 * drawable when loading gives a null bitmap.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.cache.ImageListener;
import com.eldero.nbjb.jmportal.activity.R;

class FirstPicLoadCallback implements ImageListener {
	
	final SceneInfolistAdapter adapter;
	
	FirstPicLoadCallback(SceneInfolistAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl,
			ImageView imageView) {
		if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
		} else {
			// This is the same drawable that getView shows while the first-row image is still
			// pending.
			imageView.setImageResource(R.drawable.info_list_first);
		}
	}
}
