package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class InfolistNoPicViewHolder {

	TextView titleView;
	TextView contentView;
	TextView timeView;

	final InfolistAdapter adapter;

	InfolistNoPicViewHolder(InfolistAdapter adapter) {
		this.adapter = adapter;
	}
}
