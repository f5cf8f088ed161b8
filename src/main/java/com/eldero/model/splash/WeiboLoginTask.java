/*
 * Downloads the site configuration in the background and saves it into the given preferences
 * through SiteConfig. It then copies SiteConfig.bookSites into the HomeLayoutManager host.
 * Afterwards, on the UI thread, a bookSites value of 1 starts the host's downloadInfo(1). The
 * returned "success", "fail" or null is not consulted; onPostExecute looks only at host.bookSites.
 */
package com.eldero.model.splash;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.SiteConfig;
import com.eldero.model.config.WeiboSync;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;

/////////////////////////////////////////////////////////////////////////////////////////
//任务
public class WeiboLoginTask extends AsyncTask<String, Integer, String> {
	
	private SharedPreferences prefs;
	
	//home layout manager
	final HomeLayoutManager host;
	
	
	//构造函数
	public WeiboLoginTask(HomeLayoutManager host, SharedPreferences prefs) {
		this.host = host;
		this.prefs = prefs;
	}

	/**
	 * 在线程里运作
	 */
	protected String doInBackground(String... params) {
		return syncWeiboLogin(params);
	}
	
	protected String syncWeiboLogin(String[] params) {
		
		String result = null;
		
		// get config to use
		String content = FileUtil.trimOrOutime(HttpClient2.request(ApiUrls.getInstance().getConfigUrl()));
		
		// Runs before the timeout check, so WeiboSync.getErrorCode() is stored under "weiboname"
		// even when the config request fails.
		prefs.edit().putString("weiboname", WeiboSync.getErrorCode()).commit();
		if ("outime".equals(content)) {
			result = null;
		} else {
			try {
				SiteConfig.saveSettings(prefs, content);
				host.bookSites = SiteConfig.bookSites;
				result = "success";
			} catch (JSONException e) {
				e.printStackTrace();
				result = "fail";
			}
		}
		
		return result;
	}
	
	/**
	 * 在线程运作完成后的回调函数
	 */
	protected void onPostExecute(String str) {
		// If the request timed out or failed to parse, bookSites keeps its earlier value, which
		// can still trigger the download.
		if(host.bookSites == 1){
			host.downloadInfo(1);
		}
		
		
		super.onPostExecute(str);
	}
	
}
