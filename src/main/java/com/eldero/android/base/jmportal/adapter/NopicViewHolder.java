/*
 * Caches one text-only row's title, time and type views so that recycled rows skip repeated
 * lookups.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NopicViewHolder{
	TextView titleView;
	TextView timeView;
	ImageView typeIcon;
	final NopicListAdapter adapter;
	NopicViewHolder(NopicListAdapter adapter) {
		this.adapter = adapter;
	}

}
