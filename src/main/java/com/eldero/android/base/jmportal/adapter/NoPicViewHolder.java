package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class NoPicViewHolder {
	final CollectionListAdapter adapter;
	TextView titleView;
	TextView contentView;
	TextView timeView;

	NoPicViewHolder(CollectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
