/*
 * Handles a tap on the load-more footer. It shows progress in place of the footer text, then asks
 * the list for its next page.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

//监听加载更多的类
class InfolistMoreClickListener implements android.view.View.OnClickListener {

	final Infolist activity;

	InfolistMoreClickListener(Infolist infolist) {
		super();
		activity = infolist;
	}

	@Override
	public void onClick(View view) {
		//响应的动作是设置footText不可见
		activity.footText.setVisibility(View.GONE);
		//Press进度条可见
		activity.footProgress.setVisibility(View.VISIBLE);
		//加载下一页
		activity.loadNextPage();
	}
}
