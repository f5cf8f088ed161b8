/*
 * Loads subscription resources off the UI thread. With an empty keyword it pages through a
 * column's resources; otherwise it URL-encodes the keyword and searches within the column. The
 * parsed list is published through the static SubscribeHolder.subscribedResources. On success it
 * sends the owner's handler what=456 when source is "changSiteId" and what=123 for any other
 * source. On failure no message is sent.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.config.SubResourceParser;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.util.HttpClient2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

public class SubscribeFetchTask extends AsyncTask<String, Void, String> {
	final SubscribeHolder owner;
	private ArrayList<SubEntity> resources;		//栏目下的信息
	private int columnId;						//栏目ID
	private int pageNo;
	private String keyword;						//关键字
	private String baseUrl;						//基础接口地址
	/**
	 * source only selects the success message code in onFetched.
	 */
	private String source;				//搜索订阅资源从首页还是从favorite类确定
	private String sortType;
	private int pageSize;
	
	
	public SubscribeFetchTask(SubscribeHolder owner, String baseUrl,
			int columnId, String keyword, int pageNo,String source,String sortType,int pageSize) {
		this.owner = owner;
		this.baseUrl = baseUrl;
		this.columnId = columnId;
		this.keyword = keyword;
		this.pageNo = pageNo;
		this.source = source;
		this.sortType = sortType;
		this.pageSize = pageSize;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchSubscribeResources(params);
	}

	
	// 查询订阅资源，根据关键字
	protected String fetchSubscribeResources(String... params) {
		String strUrl;
		String entity = null;
		// keyword must be non-null. "" selects the browse path; any other value, whitespace
		// included, selects the search path.
		if (keyword.equals("")) {		//无关键字查询全部
			strUrl = ApiUrls.getInstance().getBookCatesUrl(baseUrl, columnId, pageNo, sortType, pageSize);
			System.out.println("请求订阅资源的地址======>" + strUrl);
			entity = FileUtil.trimOrOutime(HttpClient2.get(strUrl));		//如果超时返回outime
			// On timeout or a parse error, both paths return null and leave subscribedResources
			// unchanged; an empty body is handed to the parser.
			if ("outime".equals(entity)) {
				return null;		//表示数据超时
			}else{
				try {
					resources = SubResourceParser.parseAppResources(entity,columnId);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}		
		}else {
			//根据栏目id和关键字查询栏目下信息
			try {
				// Encodes the keyword as UTF-8, so "a b" becomes "a+b". Every Java platform
				// supports UTF-8, so the catch below does not run in practice.
				keyword = URLEncoder.encode(keyword,"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The search path passes pageSize but not pageNo or sortType, so searches always
			// return a single page.
			strUrl = ApiUrls.getInstance().getCateSearchUrl(baseUrl, keyword, columnId,pageSize);
			System.out.println("搜索订阅资源的地址===========>"+strUrl);
			entity = FileUtil.trimOrOutime(HttpClient2.get(strUrl));		//如果超时返回outime
			System.out.println("搜索订阅资源的json======>" + entity);
			if ("outime".equals(entity)) {
				return null;		//表示数据超时
			}else{
				try {
					resources=SubResourceParser.parseResources(entity);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		// 静态变量用于存储
		SubscribeHolder.subscribedResources = resources;
		// Reaching this return means one path parsed successfully, and the static list now holds
		// its result for the handler's receiver to read.
		return "success";
	}
	

	@Override
	protected void onPostExecute(String result) {
		onFetched(result);
	}	
	
	protected void onFetched(String result) {
		// A null result sends nothing to the handler.
		if("success".equals(result)){
			if ("changSiteId".equals(source)) {
				Message msg = new Message();
				msg.what = 456;
				owner.handler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.what = 123;
				owner.handler.sendMessage(msg);
			}
		}		
		super.onPostExecute(result);
	}	

}
