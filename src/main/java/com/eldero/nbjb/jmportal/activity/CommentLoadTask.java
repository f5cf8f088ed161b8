/*
 * Fetches one page of comments in the background and hands the raw reply to the activity for
 * parsing. onPreExecute reads the article title from the launching intent. loadComments then
 * builds the page URL from that title and the activity's current page number and performs the GET.
 * Afterwards showComments runs on the UI thread. The reply travels through the result field, not
 * through the return value, which is always null.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.AsyncTask;

import com.eldero.platform.util.HttpClient2;
import com.eldero.update.api.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CommentLoadTask extends AsyncTask {

	final ContentCommentList activity;
	String request;
	String result;

	CommentLoadTask(ContentCommentList contentCommentList) {
		super();
		activity = contentCommentList;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadComments((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showComments((String) obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//评论的标题
		activity.articleTitle = activity.getIntent().getStringExtra("infotitle");
	}

	/**
	 * The title is URL-encoded as UTF-8 before it goes into the comment page URL.
	 */
	protected String loadComments(String params[]) {
		try {
			//有可能抛出未编码异常
			request = ApiUrls.getInstance().getCommentPageUrl(URLEncoder.encode(activity.articleTitle, "UTF-8"), activity.pageNumber);
			//加载了评论网址

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println((new StringBuilder()).append("\u67E5\u770B\u8BC4\u8BBA\u5730\u5740==========>").append(request).toString());
		result = HttpClient2.doGet(request);//获取网络请求返回结果
		System.out.println((new StringBuilder()).append("\u67E5\u770B\u8BC4\u8BBA\u8FD4\u56DEjson\u6570\u636E==========>").append(result).toString());
		return null;
	}

	protected void showComments(String s) {
		// A reply that is empty after trimming is not parsed; instead the load-more footer is
		// removed from the list.
		if (!"".equals(result.trim())) {
			activity.parseComments(result);
			//将读取json页面数据的结果传递至解析函来针对该字段进行解析
			return;
		} else {
			activity.commentListView.removeFooterView(activity.footView);
			return;
		}
	}
}
