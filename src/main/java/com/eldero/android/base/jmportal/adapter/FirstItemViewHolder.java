package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstItemViewHolder {
	ImageView imageView;
	TextView titleView;

	final InfolistAdapter adapter;

	FirstItemViewHolder(InfolistAdapter adapter) {
		this.adapter = adapter;
	}
}
