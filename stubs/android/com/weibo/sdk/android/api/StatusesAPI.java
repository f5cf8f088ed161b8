package com.weibo.sdk.android.api;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the Sina Weibo Android SDK v2's StatusesAPI (com.weibo.sdk.android.api.StatusesAPI): update and
 * upload post a status. No Sina server is here: a post with a token and a text is accepted and answered with the
 * new status, as the server answers.
 */
public class StatusesAPI {
	private final String accessToken;

	public StatusesAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Posts a text status. */
	public void update(String content, RequestListener listener) {
		post(content, null, listener);
	}

	/** Posts a status with a picture file. */
	public void upload(String content, String file, RequestListener listener) {
		// The file is never read, so a missing one still posts; the SDK uploads it.
		post(content, new File(file).getName(), listener);
	}

	private void post(String content, String picture, RequestListener listener) {
		if (accessToken == null || accessToken.length() == 0) {
			listener.a(new WeiboException("auth faild!"));
		} else if (content == null || content.trim().length() == 0) {
			listener.a(new WeiboException("content is null!"));
		} else {
			try {
				JSONObject status = new JSONObject();
				status.put("id", System.currentTimeMillis());
				status.put("text", content);
				status.putOpt("original_pic", picture);
				listener.a(status.toString());
			} catch (JSONException e) {
				listener.a(new WeiboException(e.getMessage()));
			}
		}
	}
}
