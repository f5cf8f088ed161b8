/*
 * Runs the home-page image request in the background, using the joined IDs of the stored resources
 * and channels, then notifies the owning WeiboHomeManager's handler on the UI thread.
 * loadHomeImages returns "success" whenever fetchHomeImages returns, and parse errors inside that
 * call are only logged. So the message with code 123 follows every run that does not throw.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.model.dao.ChannelDao;
import com.eldero.model.dao.ResourceDao;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

//请求首页图片
public class HomeImageTask extends AsyncTask<String, Integer, String> {

	final WeiboHomeManager owner;
	
	public HomeImageTask(WeiboHomeManager owner) {
		this.owner = owner;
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
		return loadHomeImages(params);
	}

	protected String loadHomeImages(String[] params) {
		
		String resourceIds = new ResourceDao(WeimenHuApp.appContext).getAllResourceIds();  
		String channelIds = new ChannelDao(WeimenHuApp.appContext).joinChannelIds();
		WeiboHomeManager.fetchHomeImages(resourceIds, channelIds);
		return "success";
	}

	/**
	 * 当任务执行完毕并且通过<code>return</code>语句进行返回时，这个方法就很快会被调用。返回的数据会作为参数传递到此方法中，
	 * 可以利用返回的数据来进行一些UI操作。
	 */
	protected void onPostExecute(String str) {
		showResult(str);
		super.onPostExecute(str);
	}
	
	protected void showResult(String str) {
		if ("success".equals(str)) {
			Message msgInstance = new Message();
			// Code 123 is the same code WeiboRefreshTask sends on success, so the handler cannot
			// tell the two apart.
			msgInstance.what = 123;
			owner.handler.sendMessage(msgInstance);
		}
	}

	/**
	 * 任务取消时的回调函数
	 */
	protected void onCancelled() {
		super.onCancelled();
	}
}
