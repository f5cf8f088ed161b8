/*
 * Caches a text cell's background image view and its two text views so recycled cells skip
 * findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HomeNoPicViewHolder {
	final HomeGridAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView nameView;

	public HomeNoPicViewHolder(HomeGridAdapter adapter) {
		this.adapter = adapter;
	}
}
