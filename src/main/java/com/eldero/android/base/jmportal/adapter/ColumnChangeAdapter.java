/*
 * Lists NewsItem titles as column choices and colors one entry blue to mark the current column.
 * The constructor reads backflag, backname and homeinfoname from the Bundle once. getView then
 * inflates a new row for each position and compares the item's title with those values.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

/**
 * 返回栏目适配器
 */
public class ColumnChangeAdapter extends BaseAdapter {

	private ArrayList<NewsItem> items;
	private Activity activity;
	private Bundle args;
	private boolean backFlag;
	private String backName;
	private String homeInfoName;

	/**
	 * args must be non-null. When backflag is true, backname and homeinfoname must also be
	 * non-null, or the comparisons in getView throw NullPointerException.
	 */
	public ColumnChangeAdapter(ArrayList<NewsItem> items, Activity activity,
			Bundle args) {
		this.items = items;
		this.activity = activity;
		this.args = args;
		backFlag = this.args.getBoolean("backflag");
		backName = this.args.getString("backname");
		homeInfoName = this.args.getString("homeinfoname");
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
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.columnchange_item, null);
		ColumnViewHolder viewHolder = new ColumnViewHolder(this);
		viewHolder.nameView = (TextView) convertView
				.findViewById(R.id.columechange_name);
		convertView.setTag(viewHolder);
		NewsItem item = items.get(position);
		viewHolder.nameView.setText(item.getTitle());
		
		// With backflag set, the row whose title equals backName is highlighted unless backName
		// equals homeInfoName; in that case the row titled with the R.string.all text is
		// highlighted instead. Without backflag, the row at position 0 is highlighted. Example:
		// backName "Sports" with homeInfoName "Home" highlights only the Sports row.
		if (backFlag) {
			if (item.getTitle().equals(backName)&&!homeInfoName.equals(backName)) {
				viewHolder.nameView.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			}else if(backName.equals(homeInfoName)&&item.getTitle().equals(activity.getString(R.string.all))){
				viewHolder.nameView.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			}
		} else {
			if (position == 0) {
				viewHolder.nameView.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			}
		}
		return convertView;
	}
}
