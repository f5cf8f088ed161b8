/*
 * Clears every local cache on a background thread. It empties the info table and the saved
 * collections through their DAOs, then deletes the home picture, article and related-picture
 * directories through the owner's file store. Unlike the sibling cache task, it sends no handler
 * message when it finishes; the result only goes up to AsyncTask.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;

import com.eldero.cache.AppConfig;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.dao.InfoDao;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

public class CacheClearAllTask extends AsyncTask<String, Void, String> {
	final CacheHolder owner;

	@Override
	protected String doInBackground(String... params) {
		return clearAllCache(params);
	}
	
	public CacheClearAllTask(CacheHolder owner) {
		this.owner = owner;
	}

	/**
	 * Always returns "success". Nothing here checks the outcome of the DAO or file-store calls, so
	 * the caller learns only that the steps ran without throwing.
	 */
	protected String clearAllCache(String... params) {
		InfoDao infoDao = new InfoDao(WeimenHuApp.appContext);
		infoDao.clear();
		CollectionDao collectionDao = new CollectionDao(WeimenHuApp.appContext);
		collectionDao.clearCollections();
		owner.fileStore.delete(AppConfig.homePicPath);
		owner.fileStore.delete(AppConfig.articlePath);
		owner.fileStore.delete(AppConfig.respicPath);
		return "success";
	}
	
	@Override
	protected void onPostExecute(String result) {
		finishClear(result);
	}
	
	protected void finishClear(String result){
		
		super.onPostExecute(result);
	}
	
}
