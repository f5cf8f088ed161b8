package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstViewHolder {
	final InfoListAdapter2 adapter;
	ImageView imageView;
	TextView titleView;

	FirstViewHolder(InfoListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
