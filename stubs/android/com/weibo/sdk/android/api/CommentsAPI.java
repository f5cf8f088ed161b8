package com.weibo.sdk.android.api;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo Android SDK v2's CommentsAPI (com.weibo.sdk.android.api.CommentsAPI): create comments
 * on a status. No Sina server is here: a comment with a token and a text is accepted and answered with the new
 * comment, as the server answers.
 */
public class CommentsAPI {
	private final String accessToken;

	public CommentsAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Comments on status id; commentOri also comments on the original of a repost. */
	public void create(String comment, long id, boolean commentOri, RequestListener listener) {
		// commentOri is ignored here; the SDK sends it to the server as comment_ori.
		if (accessToken == null || accessToken.length() == 0) {
			listener.a(new WeiboException("auth faild!"));
		} else if (comment == null || comment.trim().length() == 0) {
			listener.a(new WeiboException("content is null!"));
		} else {
			try {
				JSONObject answer = new JSONObject();
				answer.put("id", System.currentTimeMillis());
				answer.put("text", comment);
				answer.put("status", new JSONObject().put("id", id));
				listener.a(answer.toString());
			} catch (JSONException e) {
				listener.a(new WeiboException(e.getMessage()));
			}
		}
	}
}
