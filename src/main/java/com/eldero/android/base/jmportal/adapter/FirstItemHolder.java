/*
 * Caches the picture and caption views of the first-row layout used by InfoListAdapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstItemHolder {
	final InfoListAdapter adapter;
	TextView text;
	ImageView image;

	FirstItemHolder(InfoListAdapter infoListAdapter) {
		this.adapter = infoListAdapter;
	}
}
