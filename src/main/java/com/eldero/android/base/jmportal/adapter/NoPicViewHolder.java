package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class NoPicViewHolder {
	final InfoListAdapter2 adapter;
	TextView titleView;
	TextView contentView;
	TextView timeView;

	NoPicViewHolder(InfoListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
