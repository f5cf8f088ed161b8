/*
 * Caches an image row's title, content, time and image views so recycled rows skip findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PicViewHolder {
	final CollectionListAdapter adapter;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView imageView;

	PicViewHolder(CollectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
