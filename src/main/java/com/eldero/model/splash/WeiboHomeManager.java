/*
 * Holds the home-screen handler and the ChannelResourceParser that the home tasks use. It wraps
 * the channel and resource DAO calls for loading, renaming, unsubscribing and reordering home
 * items. fetchHomeImages is the blocking network step run by HomeImageTask. The no-argument
 * constructor leaves handler null, so such an instance cannot serve as owner of a task that posts
 * messages.
 */
package com.eldero.model.splash;

import android.content.Context;
import android.os.Handler;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.dao.ChannelDao;
import com.eldero.model.dao.ChannelResourceDao;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.config.ChannelResourceParser;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.HttpClient2;

import java.util.ArrayList;

import org.json.JSONException;

public class WeiboHomeManager {
	Handler handler;
	ChannelResourceParser channelParser = new ChannelResourceParser();
	
	public WeiboHomeManager() {
	}
	
	public WeiboHomeManager(Handler handler) {
		this.handler = handler;
	}
	
	public ArrayList<NewsItem> loadCachedHomeItems() {
		return new ChannelResourceDao(WeimenHuApp.appContext).queryAllRelations();
	}
	
	public void saveHomeItem(Context context, NewsItem resource) {
		new ChannelDao(context).updateChannelName(resource);
	}
	
	/**
	 * 请求图片。
	 * @param resourceIds
	 * @param channelIds
	 */
	static void fetchHomeImages(String resourceIds, String channelIds) {
		String url = ApiUrls.getInstance().getFirstPicUrl(resourceIds, channelIds);
		System.out.println("微门户首页请求图片Url=========>" + url);
		// syncChannels also receives the "outime" marker when the request times out. JSON errors
		// are only logged, so HomeImageTask still reports success.
		String result = FileUtil.trimOrOutime(HttpClient2.request(url));
		
		try {
			ChannelResourceParser.syncChannels(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean unsubscribe(String resourceId) {
		return new ChannelResourceDao(WeimenHuApp.appContext).deleteResource(resourceId);
	}
	
	public void saveOrder(ArrayList<NewsItem> items) {
		// 找出区域类型，遇到"c"即停止
		String areaType = "r";
		for (int i = 0; i < items.size(); i++) {
			areaType = items.get(i).getPubDate();
			if(areaType.equals("c")) {
				break;
			}
		}
	
		for (int i = 0; i < items.size(); i++) {
			// Orders start at 1 for "r" and at 2 for "c", e.g. three items in a "c" area get 2, 3
			// and 4. Any other areaType writes no order at all.
			if(areaType.equals("r")) {
				NewsItem resource = items.get(i);
				new ChannelResourceDao(WeimenHuApp.appContext).updateOrder(resource, resource.getPubDate(), i + 1);
			} else if(areaType.equals("c")) {
				NewsItem resource = items.get(i);
				new ChannelResourceDao(WeimenHuApp.appContext).updateOrder(resource, resource.getPubDate(), i + 2);
			}
		}
	}
}
