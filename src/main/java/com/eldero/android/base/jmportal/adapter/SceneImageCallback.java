/*
 * Receives bitmaps for SceneModelAdapter rows and sets each delivered bitmap on the row's
 * ImageView; a null bitmap is ignored, so the current image stays.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.cache.ImageListener;

class SceneImageCallback implements ImageListener {
	final SceneModelAdapter owner;

	SceneImageCallback(SceneModelAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl,
			ImageView imageView) {
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}
	}

}
