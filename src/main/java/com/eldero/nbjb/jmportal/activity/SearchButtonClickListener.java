/*
 * Hands search button taps to the activity's search helper, passing the clicked view along.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class SearchButtonClickListener implements android.view.View.OnClickListener {

	final MainSearch activity;

	SearchButtonClickListener(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void onClick(View view) {
		activity.searchHelper.handleClick(view);
		//点击了之后由搜索帮助类接管点击实现
	}
}
