/*
 * Posts a new comment in the background. onPreExecute runs on the UI thread: it copies the draft
 * and nickname from the edit fields, cancels the task with an alert if the draft is empty, and
 * builds the request URL from the title, the local IP, the draft and the nickname. sendComment
 * performs a GET on that URL. showSubmitResult then parses the JSON reply: on success it finishes
 * the screen with result code 1, and otherwise it shows the server's message.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.platform.util.HttpClient2;
import com.eldero.cache.IpUtil;
import com.eldero.update.api.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

//该类主要实现评论界面的提交
class CommentSubmitTask extends AsyncTask {

	final ContentCommentary activity;
	String request;
	String result;

	CommentSubmitTask(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return sendComment((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showSubmitResult((String) obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.draftText = activity.contentEdit.getText().toString();
		activity.nickname = activity.userNameEdit.getText().toString();
		if ("".equals(activity.draftText)) {
			(new android.app.AlertDialog.Builder(activity)).setTitle("\u63D0\u793A").setMessage("\u8BF7\u586B\u5199\u8BC4\u8BBA\u5185\u5BB9").setPositiveButton("\u786E\u5B9A", null).show();
			// Marks the task cancelled, so onPostExecute is not called for it. The return also
			// skips building the request.
			cancel(false);
			return;
		}
		//对于编辑框中的文本符串不能为空
		String ip = IpUtil.getLocalIpAddress();
		System.out.println((new StringBuilder()).append("\u7528\u6237ip=========>").append(ip).toString());
		//表示该用户的ip值
		try {
			// Title, draft and nickname are each URL-encoded as UTF-8 before they go into the
			// query; the IP is inserted exactly as returned.
			request = ApiUrls.getInstance().getCommentPostUrl(URLEncoder.encode(activity.infoTitle, "UTF-8"), ip, URLEncoder.encode(activity.draftText, "UTF-8"), URLEncoder.encode(activity.nickname, "UTF-8"));
			//请求评论的URL
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println((new StringBuilder()).append("\u8BF7\u6C42\u6DFB\u52A0\u8BC4\u8BBAURL==============>").append(request).toString());
		return;
	}

	protected String sendComment(String params[]) {
		// An empty request skips the GET. result then stays unset, and showSubmitResult treats
		// that as nothing to report.
		if (!"".equals(request)) {
			result = HttpClient2.doGet(request);
		}
		return null;
	}

	protected void showSubmitResult(String s) {
		try {
			if (!"".equals(result) && result != null) {
				org.json.JSONObject jsonobject = new JSONObject(result);
				// The reply counts as a success only when its "resurt" field equals "success". Any
				// other value shows the "txt" field as a long toast and leaves the screen open.
				if ("success".equals(jsonobject.get("resurt"))) {
					Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_LONG).show();
					activity.setResult(1, activity.getIntent());
					activity.finish();
					return;
				} else {
					Toast.makeText(activity, String.valueOf(jsonobject.get("txt")), Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}
