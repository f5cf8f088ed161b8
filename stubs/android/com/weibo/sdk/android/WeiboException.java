package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboException (com.weibo.sdk.android.WeiboException).
 */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
