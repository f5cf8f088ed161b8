/*
 * Receives a home-grid bitmap when loading finishes. It shows the bitmap only if the image view's
 * tag still equals this item's URL, so a cell reused for another item is not overwritten. The
 * first display of each URL also plays pic_in and adds the URL to the adapter's loadedUrls,
 * matching what getView does when the bitmap is returned at once.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageCallback;

class HomeImageCallback implements ImageCallback {
	final HomeGridAdapter adapter;
	private final ImageView imageView;
	private final NewsItem item;

	HomeImageCallback(HomeGridAdapter adapter, ImageView imageView,
			NewsItem item) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.item = item;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null && item.getAuthor().equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
			if (!adapter.loadedUrls.contains(item.getAuthor())) {
				Animation animation = AnimationUtils.loadAnimation(
						adapter.activity, R.anim.pic_in);
				imageView.setAnimation(animation);
				adapter.loadedUrls.add(item.getAuthor());
			}
		}
	}
}
