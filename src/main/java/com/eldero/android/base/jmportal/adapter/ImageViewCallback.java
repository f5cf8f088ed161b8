/*
 * Receives bitmaps from the image loader and puts each one into its target ImageView; a null
 * bitmap leaves whatever image the view already shows.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.cache.ImageListener;

class ImageViewCallback implements ImageListener {
	final ResourceSubAdapter owner;

	ImageViewCallback(ResourceSubAdapter owner)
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
