/*
 * Wraps Sina Weibo access for the share screens: authorization through SsoHandler, token storage
 * in a private preferences file, and posting statuses or comments with the stored token. Callers
 * check isAuthorized, call authorize when it returns false, and pass the listener's bundle to
 * saveToken before posting.
 */
package com.eldero.platform.share.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 新浪微博：授权、发微博、发评论（令牌存于SharedPreferences "sina"）
 */
public class CommentRequest {
	private final SharedPreferences preferences;
	private SsoHandler ssoHandler;

	public CommentRequest(Activity activity) {
		preferences = activity.getSharedPreferences("sina", Context.MODE_PRIVATE);
	}

	/** 已绑定且令牌未过期 */
	public boolean isAuthorized() {
		// expires_in is seconds stored as text, e.g. 86400 with bind time T stays valid until T
		// plus 86,400,000 ms.
		long expiresIn = Long.parseLong(preferences.getString("sina_expires_in", "0"));
		return !TextUtils.isEmpty(preferences.getString("sina_AccessToken", ""))
				&& System.currentTimeMillis() < preferences.getLong("sina_bind_time", 0) + expiresIn * 1000;
	}

	/** 授权，结果交给listener */
	public void authorize(WeiboAuthListener listener) {
		// A new handler is made on each call, and getCallback returns the latest one.
		ssoHandler = new SsoHandler();
		ssoHandler.authorize(listener);
	}

	/** 授权的onActivityResult回调 */
	public SsoHandler getCallback() {
		return ssoHandler;
	}

	/** 保存授权结果 */
	public void saveToken(Bundle values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sina_AccessToken", values.getString("access_token"));
		editor.putString("sina_expires_in", values.getString("expires_in"));
		editor.putString("uid", values.getString("uid"));
		// Bind time is the local time of saving, not a server value, and it anchors the expiry
		// check.
		editor.putLong("sina_bind_time", System.currentTimeMillis());
		editor.commit();
	}

	/** 解除绑定 */
	public void unbind() {
		// Removes every key in the "sina" file, uid included, so isAuthorized turns false.
		preferences.edit().clear().commit();
	}

	/** 发微博，picPath为本地图片（没有时为null） */
	public void update(String text, String picPath, RequestListener listener) {
		StatusesAPI api = new StatusesAPI(preferences.getString("sina_AccessToken", ""));
		// A picture path switches to the upload call so the image is sent with the text.
		if (picPath != null) {
			api.upload(text, picPath, listener);
		} else {
			api.update(text, listener);
		}
	}

	/** 评论微博 */
	public void sendComment(String text, long weiboId, boolean commentOri, RequestListener listener) {
		new CommentsAPI(preferences.getString("sina_AccessToken", "")).create(text, weiboId, commentOri, listener);
	}
}
