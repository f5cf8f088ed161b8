package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	final TextImageAdapter adapter;

	TextView title;
	TextView time;
	TextView content;
	ImageView image;

	TextImageHolder(TextImageAdapter adapter) {
		this.adapter = adapter;

	}
}
