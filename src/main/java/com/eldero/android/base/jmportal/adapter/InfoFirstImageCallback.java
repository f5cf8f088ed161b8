/*
 * Applies a finished image load to the large first row of the collection list. It shows the bitmap
 * when there is one and sets the info_list_first drawable as the image resource when the load
 * returns null.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageCallback;

class InfoFirstImageCallback implements ImageCallback {
	final CollectionListAdapter adapter;
	private final ImageView imageView;

	InfoFirstImageCallback(CollectionListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.info_list_first);
		}
	}
}
