/*
 * Lists channel entries as text-only rows with a title, a formatted time and a media-type icon.
 * Rows are recycled through convertView, with a NopicViewHolder stored as the view's tag. The
 * title, the time and the title colour are set again on each bind so that a reused row shows its
 * new item.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.model.entity.ChannelConfig;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

public class NopicListAdapter extends BaseAdapter{
	private ArrayList<ChannelConfig> items;
	private Context context;
	public NopicListAdapter(Context context,ArrayList<ChannelConfig> items){
		this.items = items;
		this.context = context;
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
		NopicViewHolder viewHolder = null;
		// Only a null convertView is inflated fresh. Otherwise the holder created with that view
		// is read back from its tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.push_item_nopic, null);
			viewHolder = new NopicViewHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
			viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.infolist_item_type);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (NopicViewHolder) convertView.getTag();
		}
		ChannelConfig item = items.get(position);
		String title = item.getName();
		// The description must hold a decimal long. A null value throws on toString, and text such
		// as "abc" throws NumberFormatException.
		Long time = Long.parseLong(item.getDescription().toString());
		boolean isRead = item.isEnabled();
		viewHolder.titleView.setText(title);
		viewHolder.timeView.setText(TimeFormatter.formatTime(time));
		String mediaType = item.getStartTime();
		// The start-time string chooses the icon: "1" hides it, and "2", "3" and "4" show the
		// movie, music and pic drawables. Any other value leaves the icon as the recycled row last
		// had it, and a null value throws here.
		if(mediaType.equals("1")){
			viewHolder.typeIcon.setVisibility(View.GONE);
		} else if(mediaType.equals("2")){
			viewHolder.typeIcon.setVisibility(View.VISIBLE);
			viewHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.movie));
		} else if(mediaType.equals("3")){
			viewHolder.typeIcon.setVisibility(View.VISIBLE);
			viewHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.music));
		} else if(mediaType.equals("4")){
			viewHolder.typeIcon.setVisibility(View.VISIBLE);
			viewHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pic));
		}
		// Read entries get a light grey title and unread ones a black title, so both branches
		// reset the colour on a recycled row.
		if(isRead){
			viewHolder.titleView.setTextColor(Color.LTGRAY);
		}else{
			viewHolder.titleView.setTextColor(Color.BLACK);
		}
		return convertView;
	}


}
