/*
 * Wraps the ChannelResourceDao queries for a channel's resources and the InfoDao queries for a
 * resource's articles. Each call uses a new DAO on the application context. listWeibos picks its
 * default page size from connectivity when the caller passes none.
 */
package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.model.dao.ChannelResourceDao;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class WeiboListManager {
	Handler handler;
	public static boolean enabled = true;
	
	public WeiboListManager() {
	}
	
	public WeiboListManager(Handler handler) {
		this.handler = handler;
	}

	public String joinResourceIds(int channelId) {
		return new ChannelResourceDao(WeimenHuApp.appContext).joinResourceIds(channelId);
	}
	public String firstResourceId(int channelId) {
		return new ChannelResourceDao(WeimenHuApp.appContext).firstResourceId(channelId);
	}
	
	public ArrayList<NewsItem> listHomeItems(int channelId) {
		return new ChannelResourceDao(WeimenHuApp.appContext).queryResourcesByChannel(channelId);
	}
	
	FileCache cache = new FileCache();
	
	public ArrayList<ArticleDetail> listWeibos(String resourceId, int rows, int page) {
		// rows below 1 become 15 when a connection is reported and 10 when offline. Connectivity
		// is checked with BaseActivity.context, not the application context used for the DAO.
		if(rows < 1) {
			if (NetworkUtil.isConnected(BaseActivity.context)) {
				rows = 15;
			} else {
				rows = 10;
			}
		}
		if(page < 1) {
			page = 1;
		}
		
		InfoDao dao = new InfoDao(WeimenHuApp.appContext);
		return dao.loadInfos(resourceId, rows, page);
	}

	public boolean markRead(String infoId) {
		return new InfoDao(WeimenHuApp.appContext).markRead(infoId);
	}
}
