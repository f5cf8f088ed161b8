/*
 * Opens the tapped search result in the search content screen. It passes the loaded items, the
 * tapped position, the page index and the keyword, and uses request code 3 to mark the return.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//点击搜索后进入内容的切换
class MainSearchItemClickListener implements AdapterView.OnItemClickListener {

	final MainSearch activity;

	MainSearchItemClickListener(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("infolist", activity.pageItems);
		// The position is passed unshifted, since this list has no offset row.
		intent.putExtra("positon", position);
		intent.putExtra("count", activity.pageIndex);
		intent.putExtra("keyword", activity.keyword);
		intent.setClass(activity, MainsearchContent.class);
		activity.startActivityForResult(intent, 3);
	}
}
