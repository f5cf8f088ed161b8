package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboAuthListener (com.weibo.sdk.android.WeiboAuthListener).
 */
public interface WeiboAuthListener {
	/** onCancel */
	void a();

	/** onWeiboException */
	void a(WeiboException e);

	/** onComplete: access_token, expires_in, uid */
	void a(Bundle values);

	/** onError */
	void a(WeiboDialogError e);
}
