package com.eldero.platform.component.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 下载按钮：把当前图片（图片加载时缓存在 externalCacheDir/tmp 下）保存到图片目录
 */
class DownloadClickListener implements View.OnClickListener {
	final PicBrowseActivity activity;

	DownloadClickListener(PicBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.pictures.get(activity.viewPager.getCurrentItem())
				.replaceAll("/", "").replace(":", "");
		File cached = new File(activity.getExternalCacheDir().getAbsolutePath() + "/tmp", name);
		File saved = null;
		try {
			if (cached.exists()) {
				saved = FileCache.saveStream(new FileInputStream(cached),
						activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (saved != null) {
			Toast.makeText(activity, "图片已保存到" + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "图片未加载完成，无法保存", Toast.LENGTH_SHORT).show();
		}
	}
}
