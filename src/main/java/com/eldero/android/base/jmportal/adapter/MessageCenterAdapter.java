/*
 * Lists message-center entries, each with a toggle icon. Each row shows the entry's content text
 * and an icon chosen from its read flag. A SubscribeClickListener bound to that row's entry and
 * holder flips both the flag and the icon on a tap, through the adapter's PushCategoryRepo.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.model.entity.MessageInfo;
import com.eldero.model.splash.PushCategoryRepo;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {

	private ArrayList<MessageInfo> items;
	/**
	 * These fields are package-private so that SubscribeClickListener can pass the activity and
	 * the repository to its save and delete calls.
	 */
	Activity activity;
	PushCategoryRepo subscribeHelper;

	public MessageCenterAdapter(ArrayList<MessageInfo> items, Activity activity) {
		this.items = items;
		this.activity = activity;
		subscribeHelper = new PushCategoryRepo();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own holder and its own listener.
		convertView = LayoutInflater.from(activity).inflate(R.layout.message_centerselect_item, null);
		MessageCenterViewHolder holder = new MessageCenterViewHolder(this);
		holder.nameView = (TextView) convertView.findViewById(R.id.reslist_item_resname);
		holder.subscribeIcon = (ImageView) convertView.findViewById(R.id.reslist_item_dingyue);
		convertView.setTag(holder);
		MessageInfo info = items.get(position);
		holder.nameView.setText(info.getContent());
		holder.subscribeIcon.setVisibility(View.VISIBLE);
		if (info.isRead()) {// 已订阅
			holder.subscribeIcon.setImageResource(R.drawable.pushopen);
		} else {// 没订阅
			holder.subscribeIcon.setImageResource(R.drawable.pushclose);
		}
		SubscribeClickListener listener = new SubscribeClickListener(this, info, holder);
		holder.subscribeIcon.setOnClickListener(listener);
		return convertView;
	}

}
