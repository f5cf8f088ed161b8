/*
 * Shows ShareInfo records as comment rows, each with a name, content text and a formatted time.
 * getItemViewType returns the viewType field, which stays 0, and getView has a branch only for
 * type 0. A new row is inflated from commentlist_item and its views are cached in a
 * CommentViewHolder tag, which recycled rows reuse.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.ShareInfo;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<ShareInfo> items;

	/**
	 * Returned for every position; nothing in this class assigns it a value other than 0.
	 */
	private int viewType = 0;

	public CommentListAdapter(Activity activity, ArrayList<ShareInfo> items) {
		this.items = items;
		this.context = activity;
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
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder commentViewHolder = null;
		int type = getItemViewType(position);
		// Inflates commentlist_item only for a new row and stores its three text views in the tag;
		// a recycled row gets its holder back from getTag.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.commentlist_item, null);
				commentViewHolder = new CommentViewHolder(this);
				commentViewHolder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				commentViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.time);
				commentViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(commentViewHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				commentViewHolder = (CommentViewHolder) convertView.getTag();
				break;
			}
		}
		// The name comes from getTitle, the content from getImageUrl and the time from getLink.
		// The getLink text must parse as a long, or parseLong throws before any text is set.
		ShareInfo item = items.get(position);
		String title = item.getTitle();
		String content = item.getImageUrl();
		Long time = Long.parseLong(item.getLink().toString());
		switch (type) {
		case 0:
			commentViewHolder.nameView.setText(title);
			commentViewHolder.contentView.setText(content);
			commentViewHolder.timeView.setText(TimeFormatter.formatTime(time));
			break;
		}
		return convertView;
	}
}
