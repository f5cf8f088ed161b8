/*
 * Toggles one message-center row between subscribed and unsubscribed on a tap. A read entry is
 * deleted from the PushCategoryRepo by title and its icon becomes pushclose, while an unread entry
 * is saved and its icon becomes pushopen. The flag changes on the list's own MessageInfo, so a
 * rebuilt row shows the new state.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;

import com.eldero.model.entity.MessageInfo;
import com.eldero.nbjb.jmportal.activity.R;

class SubscribeClickListener implements View.OnClickListener{
	final MessageCenterAdapter adapter;
	private final MessageInfo item;
	private final MessageCenterViewHolder holder;
	SubscribeClickListener(MessageCenterAdapter adapter, MessageInfo item,
			MessageCenterViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if (item.isRead()) {//已订阅
			adapter.subscribeHelper.deleteCategory(
				adapter.activity,
				item.getTitle());
			item.setRead(false);
			holder.subscribeIcon.setImageResource(R.drawable.pushclose);
		} else {//未订阅
			adapter.subscribeHelper.saveCategory(
				adapter.activity,
				item.getTitle());
			item.setRead(true);
			holder.subscribeIcon.setImageResource(R.drawable.pushopen);
		}	
	}
	

}
