/*
 * Click handler that opens ResourceSub for the channel held by the owning ChannelOrder activity.
 * It passes the channel id and type as extras and slides the new screen in from the left.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

class ChannelOpenListener implements View.OnClickListener {
	
	final ChannelOrder order;

	ChannelOpenListener(ChannelOrder order) {
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("from", "channel");
		intent.putExtra("mChannelId", order.channelId); // 设置栏目id
		intent.putExtra("channelType",  order.channelType); // 设置栏目类型
		intent.setClass(order, ResourceSub.class);
		order.startActivity(intent); // 开始一个Activity
		order.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
	
}
