package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class ColumnChangeClickListener implements android.view.View.OnClickListener {

	final Infolist activity;

	ColumnChangeClickListener(Infolist infolist1) {
		super();
		activity = infolist1;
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
			activity.startActivityForResult(intent, 5);
			return;
		} else {
			Intent intent1 = new Intent();
			intent1.setClass(activity, ColumnChange.class);
			intent1.putExtra("back", false);
			intent1.putExtra("homeentity", activity.homeEntity);
			activity.startActivityForResult(intent1, 5);
			return;
		}
	}
}
