package com.weibo.sdk.android.sso;

import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Sina Weibo Android SDK v2's SsoHandler (com.weibo.sdk.android.sso.SsoHandler) together with the
 * web authorisation it falls back to (Weibo.authorize).
 * No Weibo client and no Sina server are here: authorising completes at once with a generated token.
 */
public class SsoHandler {
	/** Authorises and hands access_token, expires_in and uid to the listener. */
	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "157679999");
		values.putString("uid", String.valueOf(1000000000L + new Random().nextInt(999999999)));
		// Heard before authorize returns; the SDK answers after sign-in.
		listener.a(values);
	}

	/** The stand-in starts no Weibo client, so no result of its own comes back here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
