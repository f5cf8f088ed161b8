/*
 * Refreshes the cached splash images in the background. loadSplashImages asks the site version
 * service for guide pages, stores each page title in Splash.prefs, downloads each page image into
 * AppConfig.splashPicPath, and records the new site version and image counter in prefs. State is
 * shared through the HomeLayoutManager: splashIndex numbers the files, siteVersion comes from
 * SiteConfig, and cachedFilePaths lists the files to remove. Back on the UI thread, a "success"
 * result sends message 123 to the handler and then deletes those older files.
 */
package com.eldero.model.splash;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.cache.AppConfig;
import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.SiteConfig;
import com.eldero.model.entity.GuidePage;
import com.eldero.nbjb.jmportal.activity.Splash;
import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.HttpClient2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SplashImageTask extends AsyncTask {
	final HomeLayoutManager state;
	private Handler handler;
	private SharedPreferences prefs;
	private ArrayList<String> imageUrls;//所有图片的URL

	public SplashImageTask(HomeLayoutManager state,Handler handler,SharedPreferences prefs) {
		super();
		this.state = state;
		this.handler = handler;
		this.prefs = prefs;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String loadSplashImages(String... params) {
		// count is the next file number and num the last stored site version, defaulting to 0 and
		// 2.
		state.splashIndex = prefs.getInt("count", 0);
		int cacheVersion = prefs.getInt("num", 2);
		String[] cachedFiles = new File(AppConfig.splashPicPath).list();
		String result;
	    // The stored version is sent only when exactly three cached files exist; otherwise -1 is
	    // sent.
	    if (cachedFiles != null && cachedFiles.length == 3) {
	    	result = HttpClient2.get(ApiUrls.getInstance().getSiteVersionUrl(cacheVersion));
		}else{
			result = HttpClient2.get(ApiUrls.getInstance().getSiteVersionUrl(-1));
		}
        result = FileUtil.trimOrOutime(result);
		// When FileUtil.trimOrOutime returns "outime", the task ends with null and nothing is
		// changed.
		if("outime".equals(result)){
			return null;
		}
		ArrayList<String> tempUrls = new ArrayList<String>();
		try {
			ArrayList<GuidePage> pages = SiteConfig.parseGuidePages(result);
			state.siteVersion = SiteConfig.siteVersion;
			for (int i = 0; i < pages.size(); i++) {
				tempUrls.add(pages.get(i).getImageUrl());
			}
			for (int i = 0; i < pages.size(); i++) {
				String name = pages.get(i).getTitle();
				 // Titles go to Splash.prefs under name0, name1 and so on before the empty-list
				 // check, with one commit per title.
				 SharedPreferences.Editor editor = Splash.prefs.edit(); 
				 editor.putString("name"+i, name);
				 editor.commit();
			}
			if (pages.size() == 0) {
				return null;
			} else {
				imageUrls = tempUrls;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// imageUrls is only set from a non-empty parse; a JSON error leaves it as it was, which is
		// null for a fresh task, so null is returned.
		if (imageUrls!=null&&imageUrls.size() != 0) {
			try {
				for (int i = 0; i < imageUrls.size(); i++) {
					URL url = new URL(imageUrls.get(i));
					System.out.println(i+"图片地址========" + imageUrls.get(i));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(6 * 1000);
					InputStream is = conn.getInputStream();
					// File numbers continue from the stored counter: with count 3 and two images,
					// splash3.jpg and splash4.jpg are written and 5 is saved as the count.
					FileCache.saveStream(is,AppConfig.splashPicPath,"splash"+state.splashIndex+".jpg");//图片保存为 splash(编号).jpg
					if(i<imageUrls.size()){
						state.splashIndex++;
					}
			    }
				// Version and counter are saved only after every image is stored; an IOException
				// midway returns "false" with prefs unchanged, though files already written and
				// the advanced splashIndex remain.
				prefs.edit().putInt("num", state.siteVersion).commit();
				prefs.edit().putInt("count", state.splashIndex).commit();
				return "success";
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "false";
		} else {
			return null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSplashImages();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void handleResult(String result) {
		// Only "success" notifies the handler; null and "false" end without any message.
		if ("success".equals(result)) {
			Message msg = new Message();
			msg.what = 123;
			this.handler.sendMessage(msg);
			deleteOldImages();
		}
		super.onPostExecute(result);
	}


	private void deleteOldImages() {
		System.out.println("delete begin");
		// splashIndex is reloaded from the saved count (default 2), then every path in
		// cachedFilePaths that still exists is deleted, from last to first.
		state.splashIndex = prefs.getInt("count", 2);
		if (state.cachedFilePaths != null && state.cachedFilePaths.size() > 0) {
			for(int i=state.cachedFilePaths.size()-1; i >= 0; i--) {
				File file = new File(state.cachedFilePaths.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}
}
