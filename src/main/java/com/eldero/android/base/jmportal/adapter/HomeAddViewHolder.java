/*
 * Holds the image view of the add cell, used when an item has no image URL, title or source.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;

public class HomeAddViewHolder {
	final HomeGridAdapter adapter;
	ImageView imageView;

	public HomeAddViewHolder(HomeGridAdapter adapter) {
		this.adapter = adapter;
	}
}
