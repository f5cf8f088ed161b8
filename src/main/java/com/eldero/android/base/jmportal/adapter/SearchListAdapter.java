/*
 * Shows SearchEntity results in a list, one mainsearch_item row each with title, description and
 * publication date. The count and items come straight from the list passed in.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.SearchEntity;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

/**
 * 查询接口返回结果的列表显示Adapter
 * 
 */
public class SearchListAdapter extends BaseAdapter {

	private ArrayList<SearchEntity> searchList;
	private Activity activity;

	public SearchListAdapter(ArrayList<SearchEntity> result, Activity activity) {
		this.searchList = result;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on each call and then filled from the entity at position;
		// the holder is stored as the row's tag.
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.mainsearch_item, null);
		SearchItemHolder holder = new SearchItemHolder(this);
		holder.title = (TextView) itemView.findViewById(R.id.listitem_title);
		holder.subtext = (TextView) itemView.findViewById(R.id.listitem_subtext);
		holder.pubTime = (TextView) itemView.findViewById(R.id.listitem_pubtime);
		itemView.setTag(holder);
		SearchEntity entity = searchList.get(position);
		holder.title.setText(entity.getTitle());
		holder.subtext.setText(entity.getDescription());
		holder.pubTime.setText(entity.getPubDate());
		return itemView;
	}

}
