/*
 * Fetches the resource list for one parent ID in the background and passes the reply to
 * ChannelResourceParser.syncResources. It then reports to the owning WeiboHomeManager's handler.
 * fetchDetail reduces the outcome to "outime", "success" or "fail". showDetail turns "success"
 * into message code 111 and every other result into code 0.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.ChannelResourceParser;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;

////////////////////////////////////////////////////////////////////////////////////////////
//任务
public class WeiboDetailTask extends AsyncTask<String, Integer, String> {

	final WeiboHomeManager owner;
	private int parentId;
	
	public WeiboDetailTask(WeiboHomeManager owner, int parentId) {
		this.owner = owner;
		this.parentId = parentId;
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
		return fetchDetail(params);
	}

	protected String fetchDetail(String[] params) {
		
		String url = ApiUrls.getInstance().getResourceUrl(parentId);
		String result = HttpClient2.request(url);
		// The timeout check and the parse both use this trimmed text, not the raw reply.
		String content = FileUtil.trimOrOutime(result);
		
		System.out.println(url);
		if ("outime".equals(content)) {
			return "outime";
		} else {
			try {
				ChannelResourceParser.syncResources(content);
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				// "fail" and "outime" are told apart here, but both reach the handler as code 0.
				return "fail";
			}
		}
	}

	/**
	 * 任务取消时的回调函数
	 */
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 当任务执行完毕并且通过<code>return</code>语句进行返回时，这个方法就很快会被调用。返回的数据会作为参数传递到此方法中，
	 * 可以利用返回的数据来进行一些UI操作。
	 */
	protected void onPostExecute(String str) {
		showDetail(str);
		super.onPostExecute(str);
	}

	protected void showDetail(String str) {
		if ("success".equals(str)) {
			Message msgInstance = new Message();
			msgInstance.what = 111;
			owner.handler.sendMessage(msgInstance);
		} else { // outime或fail
			Message msgInstance = new Message();
			msgInstance.what = 0;
			owner.handler.sendMessage(msgInstance);
		}
	}
}
