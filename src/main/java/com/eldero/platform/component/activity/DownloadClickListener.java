/*
 * Saves the picture at the pager's current position into the app's external pictures directory. It
 * prefers the temp file cached on disk, and only when that file is missing does it re-encode the
 * in-memory bitmap as JPEG; if neither exists, or the copy fails, it tells the user the image has
 * not finished loading.
 */
package com.eldero.platform.component.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 下载按钮：把当前图片（图片加载时缓存在 externalCacheDir/tmp 下，取自内存缓存时只在内存中）保存到图片目录
 */
class DownloadClickListener implements View.OnClickListener {
	final PicBrowseActivity activity;

	DownloadClickListener(PicBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.pictures.get(activity.viewPager.getCurrentItem());
		String name = url.replaceAll("/", "").replace(":", "");
		String dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		File cached = new File(activity.getExternalCacheDir().getAbsolutePath() + "/tmp", name);
		SoftReference<Bitmap> inMemory = ImageLoader.getCache().get(url);
		// The soft reference may already have been cleared, so a null bitmap here means the image
		// is not in memory.
		Bitmap bitmap = inMemory == null ? null : inMemory.get();
		File saved = null;
		try {
			if (cached.exists()) {
				saved = FileCache.saveStream(new FileInputStream(cached), dir, name);
			} else if (bitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG setting, which keeps re-encoding loss as small
				// as the format allows.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				saved = FileCache.saveStream(new ByteArrayInputStream(out.toByteArray()), dir, name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// saved stays null when neither source was available or when saveStream failed, and both
		// cases show the same short toast.
		if (saved != null) {
			Toast.makeText(activity, "图片已保存到" + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "图片未加载完成，无法保存", Toast.LENGTH_SHORT).show();
		}
	}
}
