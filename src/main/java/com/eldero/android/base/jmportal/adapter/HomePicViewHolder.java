/*
 * Caches an image cell's picture view, its title overlay and the resname text view so recycled
 * cells skip findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * cell的viewHolder
 */
public class HomePicViewHolder {
	final HomeGridAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView contentView;

	public HomePicViewHolder(HomeGridAdapter adapter) {
		this.adapter = adapter;
	}
}
