/*
 * Rebuilds the home tile pager when message 123 arrives, reading the tiles from the data loader's
 * cache. Any other message hides the loading views and shows a timeout toast.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;

//从服务器拿数据的处理类
class HomeDataHandler extends Handler {

	final Home activity;

	HomeDataHandler(Home home) {
		super();
		activity = home;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 123) {
			//数据管理器获取滚动列表数据
			activity.tileList = activity.dataLoader.loadCachedHomeItems();
			// When the cache is empty nothing is built, and the loading views stay visible.
			if (activity.tileList.size() > 0) {
				//列表数量的项目求值大于0的情况
				//按每页6项计算页数
				activity.pageCount = (int) Math.ceil((activity.tileList.size() + 1) / 6.0F);
				activity.homePagerAdapter = new HomePagerAdapter(activity.tileList, activity, activity.pageCount, activity.loadedUrls, activity.handler);
				activity.tilePager.setAdapter(activity.homePagerAdapter);
				// Restores the page that was selected before the adapter was replaced, with no
				// animation.
				activity.tilePager.setCurrentItem(activity.currentPage, false);
				//第二个参数表示不采用切换效果
				new HomeSelectHelper().showPageIndicator(activity.currentPage, activity.dotContainer, activity.pageCount, activity);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.loadingBar.setVisibility(View.GONE);
			}
		} else {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingBar.setVisibility(View.GONE);
			Toast.makeText(activity, "\u7F51\u7EDC\u8BF7\u6C42\u8D85\u65F6", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(message);
	}
}
