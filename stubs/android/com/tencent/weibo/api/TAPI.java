package com.tencent.weibo.api;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the Tencent Weibo SDK's TAPI (com.tencent.weibo.api.TAPI): add/addPic post a weibo, comment comments
 * on one; each returns the server's JSON (errcode 0 = done). The SDK takes an OAuthV2 object, the stand-in its token
 * and openid. No Tencent server is here: a post with a token and a text is accepted, as the server answers.
 */
public class TAPI {

	/** Posts content, with the picture file picPath when it is given. */
	public String add(String accessToken, String openid, String content, String picPath) throws Exception {
		// Only the file's name is taken, and the file is never read; the SDK uploads the file
		// itself.
		JSONObject answer = answer(accessToken, content);
		if (picPath != null && answer.getInt("errcode") == 0) {
			answer.getJSONObject("data").put("image", new File(picPath).getName());
		}
		return answer.toString();
	}

	/** Comments content on the weibo reid. */
	public String comment(String accessToken, String openid, String content, String reid) throws Exception {
		return answer(accessToken, content).toString();
	}

	private JSONObject answer(String accessToken, String content) throws Exception {
		JSONObject answer = new JSONObject();
		if (accessToken == null || accessToken.length() == 0) {
			return answer.put("ret", 3).put("errcode", 1).put("msg", "access_token is empty");
		}
		if (content == null || content.trim().length() == 0) {
			return answer.put("ret", 1).put("errcode", 4).put("msg", "content is empty");
		}
		JSONObject data = new JSONObject().put("id", String.valueOf(System.currentTimeMillis())).put("time", System.currentTimeMillis() / 1000);
		return answer.put("ret", 0).put("errcode", 0).put("msg", "ok").put("data", data);
	}
}
