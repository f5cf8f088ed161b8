package com.c.a.a.b;

import com.c.a.a.l;

/**
 * Stand-in for the Sina Weibo Android SDK v2's RequestListener (com.weibo.sdk.android.net.RequestListener),
 * obfuscated in the app as com.c.a.a.b.h.
 */
public interface h {
	/** onComplete: the API's JSON answer */
	void a(String response);

	/** onError */
	void a(l e);
}
