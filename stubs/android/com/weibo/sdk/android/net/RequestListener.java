package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

/**
 * Stand-in for the Sina Weibo Android SDK v2's RequestListener (com.weibo.sdk.android.net.RequestListener).
 */
public interface RequestListener {
	/** onComplete: the API's JSON answer */
	void a(String response);

	/** onError */
	void a(WeiboException e);
}
