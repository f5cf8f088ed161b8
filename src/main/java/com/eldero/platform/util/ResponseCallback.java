package com.eldero.platform.util;

import android.os.Bundle;

/**
 * HttpClient2.post 的回调，在主线程调用；响应内容在 bundle 的 "json_data" 中
 */
public interface ResponseCallback {
	/**
	 * requestCode comes back unchanged so one callback can tell calls apart.
	 */
	void onSuccess(Bundle bundle, int requestCode);

	/**
	 * The bundle is empty here.
	 */
	void onFailure(Bundle bundle, int requestCode);
}
