/*
 * Receives a network image load for a PicBrowseFragment: it hides the fragment's spinner, then
 * either passes the bitmap on for display or reports the failure with a toast.
 */
package com.eldero.platform.component.picture;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.ImageCallback;

class ImageLoadCallback implements ImageCallback{
	
	final PicBrowseFragment fragment;
	ImageLoadCallback(PicBrowseFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		fragment.progressBar.setVisibility(View.GONE); //进度条消失
		if (bitmap != null) {			
			fragment.bitmap = bitmap;
			// The field is set first because showBitmap reads fragment.bitmap.
			fragment.showBitmap();
		} else {
			System.err.println("解析网络图片异常");
			Toast.makeText(fragment.getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
		}
	}

}
