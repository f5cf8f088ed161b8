/*
 * Caches a text-only row's title, content and time views so recycled rows skip findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class CollectionNoPicViewHolder {
	final CollectionListAdapter adapter;
	TextView titleView;
	TextView contentView;
	TextView timeView;

	CollectionNoPicViewHolder(CollectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
