package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PicViewHolder {
	final InfoListAdapter2 adapter;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView imageView;

	PicViewHolder(InfoListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
