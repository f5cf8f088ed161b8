/*
 * Caches the image and title views of CollectionListAdapter's large first-row layout.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstViewHolder {
	final CollectionListAdapter adapter;
	ImageView imageView;
	TextView titleView;

	FirstViewHolder(CollectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
