package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboDialogError (com.weibo.sdk.android.WeiboDialogError).
 */
public class WeiboDialogError extends Throwable {
}
