/*
 * Downloads the list JSON from the given URL off the UI thread and saves it as json.txt in the
 * splash JSON directory through the owner's file store. There is no onPostExecute, so the caller
 * gets no notice when it finishes.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;

import com.eldero.cache.AppConfig;
import com.eldero.cache.FileUtil;
import com.eldero.platform.util.HttpClient2;

//首页数据json文件下载
class JsonFileWriteTask extends AsyncTask<String, Void, String>{		
	final HomeLayoutManager owner;
	private final String url;

	JsonFileWriteTask(HomeLayoutManager owner,String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		return writeJson(params);
	}
	
	protected String writeJson(String... params) {
		String entity = FileUtil.trimOrOutime(HttpClient2.get(url));
		// A timeout returns "outime" without writing, so any earlier json.txt stays in place. Any
		// other value is saved as returned.
		if ("outime".equals(entity)) {
			return entity;
		}
		owner.fileStore.saveFile(entity, AppConfig.splashJsonPath, "json.txt");
		return "success";
	}

}
