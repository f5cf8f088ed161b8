package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	final InfolistAdapter adapter;

	TextView titleView;
	TextView timeView;
	TextView contentView;
	ImageView imageView;

	TextImageHolder(InfolistAdapter adapter) {
		this.adapter = adapter;

	}
}
