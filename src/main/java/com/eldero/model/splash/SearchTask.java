/*
 * Runs a keyword search off the UI thread. It parses the reply with ArticleCache.parseResults and
 * publishes the list in the static ArticleCache.articles. It then sends what=123 on success or
 * what=456 otherwise, to the handler passed into the constructor.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.HttpClient2;

import java.util.ArrayList;

import org.json.JSONException;

public class SearchTask extends AsyncTask<String, Void, String> {
	final ArticleCache owner;
	private String keyword;
	private int searchType;
	private ArrayList<SearchEntity> searchResults;
	private Handler handler;

	@Override
	protected String doInBackground(String... params) {
		return fetchSearchResults(params);
	}
	
	public SearchTask(ArticleCache owner, String keyword,int searchType,Handler handler) {
		this.owner = owner;
		this.keyword = keyword;
		this.searchType = searchType;
		this.handler = handler;
	}
	

	//搜索
	protected String fetchSearchResults(String... params){
		String strUrl = ApiUrls.getInstance().getSearchUrl(keyword, searchType);
		System.out.println(strUrl+"strUrl");
		String entity = FileUtil.trimOrOutime(HttpClient2.get(strUrl));
		String strResult = null;
		// A timeout or an empty body falls through with strResult still null, and a parse error
		// returns null. Every failure therefore ends as null, and only a successful parse yields
		// "success".
		if("outime".equals(entity)){}
		else if ("".equals(entity)) {}
		else{
			try {
				searchResults=ArticleCache.parseResults(entity);
				// articles is replaced only after a successful parse; on failure it keeps the
				// earlier results.
				ArticleCache.articles = searchResults;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			} 
			strResult = "success";
		}
		return strResult;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected void notifyResult(String result){
		// Example: a timeout gives null, which is not "success", so the handler receives 456.
		if("success".equals(result)){
			Message msg = new Message();
			msg.what = 123;
			handler.sendMessage(msg);
		}
		else{
			Message msg = new Message();
			msg.what = 456;
			handler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPostExecute(String result) {
		notifyResult(result);
	}	
}
