package com.c.a.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboAuthListener (com.weibo.sdk.android.WeiboAuthListener),
 * obfuscated in the app as com.c.a.a.g.
 */
public interface g {
	/** onCancel */
	void a();

	/** onWeiboException */
	void a(l e);

	/** onComplete: access_token, expires_in, uid */
	void a(Bundle values);

	/** onError */
	void a(k e);
}
