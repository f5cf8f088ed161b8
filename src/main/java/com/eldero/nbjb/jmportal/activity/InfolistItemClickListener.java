/*
 * Opens the tapped item in the content screen, or loads the next page when the tap lands on the
 * load-more row.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InfolistItemClickListener implements AdapterView.OnItemClickListener {

	final Infolist activity;

	InfolistItemClickListener(Infolist infolist) {
		super();
		activity = infolist;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		//点击的是列表尾部的加载更多项
		if (activity.infoList.size() == position - 1) {
			activity.footText.setVisibility(View.GONE);
			activity.footProgress.setVisibility(View.VISIBLE);
			activity.loadNextPage();
			return;
		} else {
			Intent intent = new Intent();
			intent.putExtra("infolist", activity.infoList);
			// The key is spelled "positon", and the content screen must read it with that same
			// spelling.
			intent.putExtra("positon", (position - 1));
			//开始加载位置
			intent.putExtra("count", activity.pageNumber);
			//总页数
			intent.putExtra("weibotype", activity.weiboType);
			intent.putExtra("resids", activity.entryId);
			//请求id
			Infolist.counter = activity.homeEntity.getCounter();
			// The from extra is "weibo", "weiboChannel", or "other" for any other source type.
			if (activity.sourceType.equals("weibo")) {
				intent.putExtra("from", "weibo");
			} else if(activity.sourceType.equals("weiboChannel")){
				intent.putExtra("from", "weiboChannel");
			}else{
				intent.putExtra("from", "other");
			}
			intent.setClass(activity, Content.class);
			// Request code 3 marks the return from the content screen.
			activity.startActivityForResult(intent, 3);
		}
	}
}
