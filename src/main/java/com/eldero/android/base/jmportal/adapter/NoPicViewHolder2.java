package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class NoPicViewHolder2 {

	TextView titleView;
	TextView contentView;
	TextView timeView;

	final InfolistAdapter adapter;

	NoPicViewHolder2(InfolistAdapter adapter) {
		this.adapter = adapter;
	}
}
