/*
 * Toggles one SubEntity's subscription from its row. A subscribed entity is unsubscribed at once
 * through the owner's data helper, while an unsubscribed one gets a SubscribeTask run in the
 * background. In both cases the flag and icon switch immediately and AppState.refreshHome is set.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.widget.Toast;

import com.eldero.cache.AppState;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.splash.SubscribeTask;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.Objects;

class SubscribeToggleListener implements View.OnClickListener {
	private final SubEntity entity;
	private final SubscribeViewHolder holder;
	final ResourceSubAdapter owner;

	SubscribeToggleListener(ResourceSubAdapter owner,SubEntity entity,SubscribeViewHolder holder)
	{
		this.owner = owner;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SubEntity cur = this.entity;
		//取消订阅
		if (cur.isSub) {
			owner.dataHelper.unsubscribe(String.valueOf(cur.getResourceId()));
			cur.setSub(false);
			holder.subscribeImage.setImageResource(R.drawable.resourcesub);
			Toast.makeText(owner.activity, "退订成功", Toast.LENGTH_SHORT).show();
		} else {
			//订阅
			SubscribeTask task = new SubscribeTask(Objects.requireNonNull(owner.subscribeHelper), owner.type, cur);
			task.execute(new String[0]);
			cur.setSub(true);
			holder.subscribeImage.setImageResource(R.drawable.resourceunsub);
		}
		// 标记订阅状态已改变
		AppState.refreshHome = true;
	}

}
