package com.c.a.a;

/**
 * Stand-in for the Sina Weibo Android SDK v2's WeiboDialogError (com.weibo.sdk.android.WeiboDialogError),
 * obfuscated in the app as com.c.a.a.k.
 */
public class k extends Throwable {
}
