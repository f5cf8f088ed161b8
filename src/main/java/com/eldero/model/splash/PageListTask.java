/*
 * Fetches one page of list items for the given resource ids and newer/older bounds off the UI
 * thread. It parses them into NewsTitleParser's static state and sets WeiboListManager's static
 * enabled flag. Back on the UI thread, it sends what=456 to the owner's handler on success and
 * what=0 for every other outcome.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.NewsTitleParser;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;

/**
 * 查询列表页数据
 */
public class PageListTask extends AsyncTask<String, Void, String>{

	final WeiboListManager owner;
	private String resIds;
	private String newer;
	private String older;
	
	public PageListTask(WeiboListManager owner,String resIds,String newer,String older) {
		this.owner = owner;
		this.resIds = resIds;
		this.newer = newer;
		this.older = older;
	}
	
	//耗时操作，写在这里面
	@Override
	protected String doInBackground(String... params) {
		return fetchPageList(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	
	/**
	 * Returns "outime" on timeout, null on an empty body, "fail" when parsing throws, and
	 * "success" otherwise. Only "success" is told apart later, so the other three all end as
	 * what=0.
	 */
	protected String fetchPageList(String... params){
		String strUrl = ApiUrls.getInstance().getCateMoreUrl(resIds, newer,older);
		System.out.println("取得列表页数据地址---------->"+strUrl);
		String entity = FileUtil.trimOrOutime(HttpClient2.get(strUrl));
		String strResult = null;
		if("outime".equals(entity)){
			strResult = "outime";
		}else if ("".equals(entity)) {
			strResult = null;
		}
		else{
			try {
				NewsTitleParser.parseNewsTitles(entity);		//解析列表页数据
				// enabled copies NewsTitleParser.hasNext only after a successful parse; on
				// timeout, an empty body or a parse error, it keeps its previous value.
				if(NewsTitleParser.hasNext){
					WeiboListManager.enabled = true;
				}else {
					WeiboListManager.enabled = false;
				}
				
				strResult = "success";
			} catch (JSONException e) {
				e.printStackTrace();
				strResult = "fail";
			}
		}
		return strResult;
	}
	
	protected void showResult(String result){
		if("success".equals(result)){
			
			Message message = new Message();
			message.what = 456;
			this.owner.handler.sendMessage(message);
		}else {			//加载失败
			
			Message msg = new Message();
			msg.what=0;			//下拉列表数据失败
			this.owner.handler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}
}
