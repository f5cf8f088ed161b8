/*
 * Refreshes the home-screen data for a WeiboHomeManager. If channel-resource rows exist and no
 * forced refresh is pending, it only starts a HomeImageTask. Otherwise it downloads the home data,
 * clears the channel, resource and relation tables if they held rows, and has the owner's
 * channelParser load the reply into target. The outcome reaches the owner's handler as code 123
 * for success, or 456 for a timeout or parse failure.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.os.Message;

import com.eldero.cache.AppState;
import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.dao.ChannelDao;
import com.eldero.model.dao.ChannelResourceDao;
import com.eldero.model.dao.ResourceDao;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONException;

public class WeiboRefreshTask extends AsyncTask<String, Integer, String> {

	/**
	 * owner supplies the handler and channelParser, while target is the manager passed to
	 * loadChannels.
	 */
	final WeiboHomeManager owner;
	WeiboHomeManager target;
	
	public WeiboRefreshTask(WeiboHomeManager owner, WeiboHomeManager target) {
		this.owner = owner;
		this.target = target;
	}

	/**
	 * 后台任务，该方法的参数是在你在程序中调用<code>execute()</code>方法所传递的参数。
	 * 在该方法中可以使用<code>publishProgress()</code>方法来更新任务进度，或者直接返回结果。
	 */
	protected String doInBackground(String... params) {		
		return refreshWeibo(params);
	}

	// 已有缓存时只请求图片，否则重新请求首页数据，取到后清空旧数据再保存
	protected String refreshWeibo(String[] params) {
		
		ChannelResourceDao channelRes = new ChannelResourceDao(WeimenHuApp.appContext);
		ChannelDao channelDao = new ChannelDao(WeimenHuApp.appContext);
		int count = channelRes.countRelations();
		
		if(count > 0 && !AppState.forceRefresh) {
			// This branch reports success at once. The nested HomeImageTask later sends its own
			// code 123 when the image sync ends, so the handler can receive 123 twice.
			new HomeImageTask(owner).execute();
		} else {
			// The flag is cleared before the request, so a timeout does not keep the forced
			// refresh pending. The next run with cached rows only fetches images.
			AppState.forceRefresh = false;
			String url = ApiUrls.getInstance().getHomeUrl();
			System.out.println("微门户首页请求数据Url=============>" + url);
			String result = FileUtil.trimOrOutime(HttpClient2.request(url));
			if ("outime".equals(result)) {
				return "outime";
			} else {
				// Old rows are deleted only after a reply arrives, so a timeout keeps the cached
				// data. A parse failure after the deletion can leave the tables empty or partly
				// filled.
				if(count > 0) {
					ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
					channelDao.deleteAll();
					resourceDao.deleteAll();
					channelRes.clearChannelResources();
				}
				try {
					owner.channelParser.loadChannels(result, target);
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";
				}
			}
		}
		return "success";
	}

	
	/**
	 * 当任务执行完毕并且通过<code>return</code>语句进行返回时，这个方法就很快会被调用。返回的数据会作为参数传递到此方法中，
	 * 可以利用返回的数据来进行一些UI操作。
	 */
	protected void onPostExecute(String str) {
		showRefreshResult(str);
		super.onPostExecute(str);
	}

	/**
	 * 顺道刷新界面
	 * 
	 * @param str
	 */
	protected void showRefreshResult(String str) {
		
		if ("success".equals(str)) {
			Message msgInstance = new Message();
			msgInstance.what = 123;
			owner.handler.sendMessage(msgInstance);
		} else { // outime或fail
			Message msgInstance = new Message();
			msgInstance.what = 456;
			owner.handler.sendMessage(msgInstance);
		}
	}
}
