/*
 * Receives a bitmap that the image loader delivers later and shows it in the page's ImageView. A
 * null bitmap is ignored, so the view keeps whatever it already showed.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.ImageCallback;

class PictureImageCallback implements ImageCallback{
	final PicturePagerAdapter owner;
	private final ImageView imageView;
	PictureImageCallback(PicturePagerAdapter owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if(bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		} 
	}

}
