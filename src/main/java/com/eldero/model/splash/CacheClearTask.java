/*
 * Clears the info table and the three picture and article cache directories off the UI thread.
 * When the result comes back on the UI thread, it sends message what=789 to the owner's handler.
 * The collections table is left untouched, which is what separates this task from the clear-all
 * task.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.AppConfig;
import com.eldero.model.dao.InfoDao;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

public class CacheClearTask extends AsyncTask<String, Void, String> {
	final CacheHolder owner;

	@Override
	protected String doInBackground(String... params) {
		return clearCache(params);
	}
	
	public CacheClearTask(CacheHolder owner) {
		this.owner = owner;
	}

	/**
	 * Returns the constant "success"; the outcome of the clear and delete calls is not inspected.
	 */
	protected String clearCache(String... params) {
		InfoDao dao = new InfoDao(WeimenHuApp.appContext);
		dao.clear();
		//清除首页大图缓存
		owner.fileStore.delete(AppConfig.homePicPath);
		//清除新闻内容缓存
		owner.fileStore.delete(AppConfig.articlePath);
		//清除相关推荐图片缓存
		owner.fileStore.delete(AppConfig.respicPath);
		
		return "success";
	}
	
	@Override
	protected void onPostExecute(String result) {
		notifyCleared(result);
	}
	
	protected void notifyCleared(String result){
		// Only "success" sends the message, and with the constant above that is every completed
		// run. A cancelled AsyncTask skips onPostExecute, so a cancelled run sends nothing.
		if("success".equals(result)){
			Message msg = new Message();
			msg.what = 789;
			owner.handler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}
}
