/*
 * Fetches one article's comment count off the UI thread and shows it in a TextView belonging to a
 * WeiboContentLoader. The background step builds the request URL from the owner's url field. It
 * parses the comTotle field of the JSON reply into the static WeiboContentLoader.commentCount and
 * returns that value. onPostExecute then hides or shows the owner's countView depending on that
 * count.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.view.View;

import com.eldero.cache.StringUtils;
import com.eldero.update.api.ApiUrls;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

////////////////////////////////////////////////////////////////////////////////////////////
//获取评论条数线程任务类
class CommentCountTask extends AsyncTask<String, Integer, String> {

	/**
	 * Supplies the url to query and the countView to update. loadCommentCount sets both before it
	 * calls execute.
	 */
	final WeiboContentLoader owner;
	CommentCountTask(WeiboContentLoader owner) {
		this.owner = owner;
	}
	
	/**
	 * 后台任务，该方法的参数是在你在程序中调用<code>execute()</code>方法所传递的参数。
	 * 在该方法中可以使用<code>publishProgress()</code>方法来更新任务进度，或者直接返回结果。
	 */
	protected String doInBackground(String... params) {
		return fetchCommentCount(params);
	}

	protected String fetchCommentCount(String[] params) {
		
		if (!"".equals(owner.url) && owner.url != null) {
			owner.url.replaceAll(" ", "");
			owner.url.trim();
		}
		
		String url = ApiUrls.getInstance().getCommentCountUrl(owner.url);
		System.out.println("请求评论条数地址===============>" + url);
		String result = HttpClient2.request(url);
		System.out.println("请求评论条数返回的json=============>" + result);
		String content = StringUtils.trimOrTimeout(result);

		// A timeout reports a count of "0", which later hides the view. A JSON error leaves
		// commentCount at its previous value, which is null before any success.
		if("outime".equals(content)) {
			WeiboContentLoader.commentCount = "0";
		} else {
			try {
				JSONObject json = new JSONObject(result);
				WeiboContentLoader.commentCount = json.getString("comTotle");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return WeiboContentLoader.commentCount;
	}
	
	/**
	 * 当任务执行完毕并且通过<code>return</code>语句进行返回时，这个方法就很快会被调用。返回的数据会作为参数传递到此方法中，
	 * 可以利用返回的数据来进行一些UI操作。
	 */
	protected void onPostExecute(String str) {
		showCommentCount(str);
		super.onPostExecute(str);
	}

	protected void showCommentCount(String result) {
		
		System.out.println("评论条数===========>" + WeiboContentLoader.commentCount);
		// Tests the static field rather than the argument. The two are equal here because
		// fetchCommentCount returns that field.
		if("0".equals(WeiboContentLoader.commentCount)) {
			owner.countView.setVisibility(View.GONE);
		} else {
			owner.countView.setVisibility(View.VISIBLE);
			owner.countView.setText(result);
		}
		
	}
	
}
