package com.c.a.a;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboException (com.weibo.sdk.android.WeiboException),
 * obfuscated in the app as com.c.a.a.l.
 */
public class l extends Exception {
	public l(String message) {
		super(message);
	}
}
