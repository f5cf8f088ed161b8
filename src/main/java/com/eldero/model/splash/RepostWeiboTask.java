/*
 * Calls WeiboSync.syncWeiboComments in the background with values fixed at construction, then
 * reports to the owning WeiboListLoader's handler. It mirrors PublishWeiboTask step for step,
 * including the message codes. So the handler receives 456 or 123 without knowing which of the two
 * tasks sent it.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.model.config.WeiboSync;

////////////////////////////////////////////////////////////////////////////////////////////
// 回复微博线程任务
public class RepostWeiboTask extends AsyncTask<String, Integer, String> {

	final WeiboListLoader owner;
	private String userId, token, name;
	private int page, pageSize, type;
	private String extra;
	
	public RepostWeiboTask(WeiboListLoader owner, String userId, String token, String name, int page, int pageSize, int type, String extra) {
		this.owner = owner;
		
		this.userId = userId;
		this.token = token;
		this.page = page;
		this.pageSize = pageSize;
		
		this.name = name;
		this.type = type;
		this.extra = extra;
	}

	/**
	 * onPreExecute，该方法会在执行到后台的耗时方法之前被调用，通常用来在执行后台任务前对UI做一些标记
	 */
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 后台任务，该方法的参数是在你在程序中调用<code>execute()</code>方法所传递的参数。
	 * 在该方法中可以使用<code>publishProgress()</code>方法来更新任务进度，或者直接返回结果。
	 */
	protected String doInBackground(String... params) {
		return postAltInBackground(params);
	}

	protected String postAltInBackground(String[] params) {
		return WeiboSync.syncWeiboComments(userId, token, name, page, pageSize, type, extra);
	}

	/**
	 * 当任务执行完毕并且通过<code>return</code>语句进行返回时，这个方法就很快会被调用。返回的数据会作为参数传递到此方法中，
	 * 可以利用返回的数据来进行一些UI操作。
	 */
	protected void onPostExecute(String str) {
		showResult(str);
		super.onPostExecute(str);
	}

	/**
	 * 任务取消时的回调函数
	 */
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 后台任务的结果反馈
	 * @param content post到网站后的反馈结果
	 */
	protected void showResult(String content) {
		// "success" maps to code 456 and "error" to code 123. Any other result, including null,
		// sends no message and leaves the handler waiting.
		if("success".equals(content)) {
			Message msgInstance = new Message();
			msgInstance.what = 456;
			owner.handler.sendMessage(msgInstance);
		} else if("error".equals(content)) {
			Message msgInstance = new Message();
			msgInstance.what = 123;
			owner.handler.sendMessage(msgInstance);
		}
	}
}
