/*
 * Handles taps on one page of a home grid that shows six items per page, and turns the page and
 * the tapped cell into an index into the host adapter's item list. On the final page, the cell
 * just past the last item opens the subscription screen. Every other cell reads its entity and
 * starts an activity chosen by the entity's kind code and type numbers. Resources that need the
 * network show a toast instead when no network is available.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.model.entity.HomeEntity;
import com.eldero.nbjb.jmportal.activity.Infolist;
import com.eldero.nbjb.jmportal.activity.ResourceSub;
import com.eldero.nbjb.jmportal.activity.SceneModel;
import com.eldero.nbjb.jmportal.activity.WebViewHuDong;
import com.eldero.platform.util.NetworkUtil;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomePagerAdapter host;


	/**
	 * Zero-based page shown by this listener's grid; it is fixed at construction, so each page
	 * needs its own listener.
	 */
	private final int page;

	HomeItemClickListener(HomePagerAdapter host, int page) {
		this.host = host;
		this.page = page;
	}


	/**
	 * item点击监听 如果是最后一个加号 进入更多页面,频道订阅页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The extra cell exists only on the last page, at index items.size(). With 14 items and 3
		// pages, page 2 position 2 gives 2*6+2 = 14, which is that cell.
		if (host.pageCount - 1 == page
				&& page * 6 + position == host.items.size()) {
			Intent intent = new Intent();
			intent.putExtra("from", "home");
			intent.setClass(host.activity, ResourceSub.class);
			host.activity.startActivity(intent);
			host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else {
			HomeEntity entity = (HomeEntity) host.items.get(page * 6 + position);
			// getPubDate supplies the kind code: "c" for channels and "r" for resources. Any other
			// value starts nothing, and it must be non-null for the equals calls below.
			String itemType = entity.getPubDate();
			Intent intent = new Intent();

			if (itemType.equals("c") && entity.getChannelType() != 6) {// 是频道
				intent.setClass(host.activity, Infolist.class);
				intent.putExtra("from", "other");
				intent.putExtra("homeEntity", entity);
				host.activity.startActivity(intent);
				host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}else if(itemType.equals("c") && entity.getChannelType() == 6){
				intent.setClass(host.activity, Infolist.class);
				intent.putExtra("from", "weiboChannel");
				intent.putExtra("homeEntity", entity);
				host.activity.startActivity(intent);
			} else if (itemType.equals("r")) {// 是资源，t==3时使用webview打开
				if (entity.getResourceType() == 1) {
					if (!NetworkUtil.isNetworkAvailable(host.activity)) {
						Toast.makeText(host.activity, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
					} else {
						intent.setClass(host.activity, SceneModel.class);
						intent.putExtra("homeEntity", entity);
						host.activity.startActivity(intent);
						host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}
				} else if (entity.getResourceType() == 3) {// 同上一个判断，但是点击事件不同
					if (!NetworkUtil.isNetworkAvailable(host.activity)) {
						Toast.makeText(host.activity, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
					} else {
						intent.setClass(host.activity, WebViewHuDong.class);
						intent.putExtra("url", entity.getUrl());
						// The key is spelled "resouceId", so the receiving activity must read the
						// same spelling.
						intent.putExtra("resouceId", entity.getResourceId());
						host.activity.startActivity(intent);
					}
				} else if (entity.getResourceType() == 4 || entity.getResourceType()== 6) {//微博
					intent.setClass(host.activity, Infolist.class);
					intent.putExtra("from", "weibo");
					intent.putExtra("homeEntity", entity);
					host.activity.startActivity(intent);
					host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				} else {
					// Any other resource type opens Infolist with no "from" extra.
					intent.setClass(host.activity, Infolist.class);
					intent.putExtra("homeEntity", entity);
					host.activity.startActivity(intent);
					host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
			// Runs after every branch of the entity path, including the toast case and kinds that
			// start nothing.
			host.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

}
