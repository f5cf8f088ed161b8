/*
 * Opens the column-change screen for a result with request code 5, passing the home entity and a
 * back flag. When the list was itself opened for a result, the current result entity is forwarded
 * as well.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class ColumnChangeClickListener implements android.view.View.OnClickListener {

	final Infolist activity;

	ColumnChangeClickListener(Infolist infolist) {
		super();
		activity = infolist;
	}

	@Override
	public void onClick(View view) {
		if (activity.fromResult) {
			Intent intent = new Intent();
			intent.setClass(activity, ColumnChange.class);
			//该按钮会向新建意图的列表变化的活动需传递相应的参数
			intent.putExtra("back", true);
			intent.putExtra("homeentity", activity.homeEntity);
			intent.putExtra("backentity", activity.resultEntity);
			// Request code 5 identifies this launch when the column-change screen returns to the
			// list.
			activity.startActivityForResult(intent, 5);
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, ColumnChange.class);
			intent.putExtra("back", false);
			intent.putExtra("homeentity", activity.homeEntity);
			activity.startActivityForResult(intent, 5);
			return;
		}
	}
}
