/*
 * Image-load callback for ordinary picture rows: a loaded bitmap is shown, and a null result falls
 * back to the adapter's shared default bitmap.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.cache.ImageListener;

class PicLoadCallback implements ImageListener {
	
	final SceneInfolistAdapter adapter;
	
	PicLoadCallback(SceneInfolistAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl,
			ImageView imageView) {
		if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
		} else {
			// Reads defaultBitmap through the adapter, which decodes it once in its constructor.
			imageView.setImageBitmap(adapter.defaultBitmap);
		}
	}
	
}
