package com.c.a.a.api;

import com.c.a.a.b.h;
import com.c.a.a.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo Android SDK v2's CommentsAPI (com.weibo.sdk.android.api.CommentsAPI): create comments
 * on a status. The app's obfuscated name for it is not known. No Sina server is here: a comment with a token and a
 * text is accepted and answered with the new comment, as the server answers.
 */
public class CommentsAPI {
	private final String accessToken;

	public CommentsAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Comments on status id; commentOri also comments on the original of a repost. */
	public void create(String comment, long id, boolean commentOri, h listener) {
		if (accessToken == null || accessToken.length() == 0) {
			listener.a(new l("auth faild!"));
		} else if (comment == null || comment.trim().length() == 0) {
			listener.a(new l("content is null!"));
		} else {
			try {
				JSONObject answer = new JSONObject();
				answer.put("id", System.currentTimeMillis());
				answer.put("text", comment);
				answer.put("status", new JSONObject().put("id", id));
				listener.a(answer.toString());
			} catch (JSONException e) {
				listener.a(new l(e.getMessage()));
			}
		}
	}
}
