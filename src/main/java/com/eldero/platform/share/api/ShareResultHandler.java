/*
 * Handles Tencent Weibo for the share screens: authorize opens a web page for a result, the owning
 * activity's onActivityResult passes that result to handleResult, and handleResult stores the
 * token, expiry, openid and bind time. post and postComment call the API on the caller's thread
 * with those stored values and return its JSON text.
 */
package com.eldero.platform.share.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

/**
 * 腾讯微博：授权、发微博、发评论（令牌存于SharedPreferences "tencent"）
 */
public class ShareResultHandler {
	/** 授权页面的requestCode，结果由onActivityResult交给handleResult */
	public static final int REQUEST_AUTHORIZE = 1;
	private final Activity activity;
	private final SharedPreferences preferences;

	public ShareResultHandler(Activity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences("tencent", Context.MODE_PRIVATE);
	}

	/** 已绑定且令牌未过期 */
	public boolean isAuthorized() {
		// Same rule as the Sina check: valid for expires_in seconds after the bind time, e.g. an
		// expires_in of 3600 stays valid for one hour after binding.
		long expiresIn = Long.parseLong(preferences.getString("tencent_expires_in", "0"));
		return !TextUtils.isEmpty(preferences.getString("tencent_AccessToken", ""))
				&& System.currentTimeMillis() < preferences.getLong("tencent_bind_time", 0) + expiresIn * 1000;
	}

	/** 打开授权页面 */
	public void authorize() {
		activity.startActivityForResult(new Intent(activity, OAuthV2AuthorizeWebView.class), REQUEST_AUTHORIZE);
	}

	/** 保存授权页面返回的令牌 */
	public void handleResult(int resultCode, Intent data) {
		// A different result code leaves the stored values untouched, so an earlier binding
		// survives.
		if (resultCode != OAuthV2AuthorizeWebView.RESULT_CODE) {
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tencent_AccessToken", data.getStringExtra("access_token"));
		editor.putString("tencent_expires_in", data.getStringExtra("expires_in"));
		editor.putString("openid", data.getStringExtra("openid"));
		// Local time of binding, the base for the expiry check.
		editor.putLong("tencent_bind_time", System.currentTimeMillis());
		editor.commit();
	}

	/** 解除绑定 */
	public void unbind() {
		// Removes every key in the "tencent" file, openid included, so isAuthorized turns false.
		preferences.edit().clear().commit();
	}

	/** 发微博，picPath为本地图片（没有时为null），返回服务器的json */
	public String post(String text, String picPath) throws Exception {
		// Blocks until the server replies and passes on whatever the API throws.
		return new TAPI().add(preferences.getString("tencent_AccessToken", ""), preferences.getString("openid", ""), text, picPath);
	}

	/** 评论微博，返回服务器的json */
	public String postComment(String text, String weiboId) throws Exception {
		return new TAPI().comment(preferences.getString("tencent_AccessToken", ""), preferences.getString("openid", ""), text, weiboId);
	}
}
