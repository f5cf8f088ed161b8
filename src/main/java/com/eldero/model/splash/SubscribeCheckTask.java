/*
 * Checks whether the user has subscribed to a resource. It fetches the same list endpoint the
 * page-list task uses and parses the reply with ResourceListParser; a non-empty result means
 * subscribed. It copies the parser's hasNext into SubscribeStore.subscribed. On the UI thread it
 * sends what=123 to the owner's handler for "success" and what=0 for anything else.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.ResourceListParser;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;

public class SubscribeCheckTask extends AsyncTask<String, Void, String> {

	final SubscribeStore owner;
	private String resIds;
	private String newer;
	private String older;
	
	public SubscribeCheckTask(SubscribeStore owner,String resIds,String newer,String older) {
		this.owner = owner;
		this.resIds = resIds;
		this.newer = newer;
		this.older = older;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// 获取最新数据
		return checkSubscribed(params);
	}
	
	//查询此用户是否订阅资源；
	protected String checkSubscribed(String... params) {
		String strUrl = ApiUrls.getInstance().getCateMoreUrl(resIds, newer,older);
		String entity = FileUtil.trimOrOutime(HttpClient2.get(strUrl));
		
		String strResult = null;
		// Returns null on timeout, "success" when the parser finds data, "false" when it finds
		// none, and "fail" on a parse error. An empty body is not special-cased and goes to the
		// parser.
		if("outime".equals(entity)){
			strResult = null;
		}
		else
		{
			try {
				boolean found = ResourceListParser.parseResourceList(entity);		//解析列表页数据
				// subscribed takes hasNext, not found; it stays unchanged on timeout or when
				// parsing throws.
				SubscribeStore.subscribed = ResourceListParser.hasNext;
				if(found){			//查询到有数据，表示已经订阅
					strResult = "success";
				}else {				//数据为空，表示未订阅
					strResult = "false";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				strResult = "fail";		//解析数据错误
			}
		}
		return strResult;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(String result) {
		showCheckResult(result);
	}

	protected void showCheckResult(String result) {
		System.out.println(result+"result");
		// "false" (not subscribed) and the failure results share what=0, so the handler cannot
		// tell "not subscribed" apart from an error.
		if("success".equals(result)){
			Message msg = new Message();
			msg.what = 123;			//下拉列表数据成功
			owner.handler.sendMessage(msg);
		}else {			//加载失败
			
			Message msg = new Message();
			msg.what=0;			//下拉列表数据失败
			owner.handler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}

}
