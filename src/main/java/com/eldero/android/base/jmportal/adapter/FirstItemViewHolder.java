/*
 * Holds the image and title views of the first-row layout so a recycled row can skip repeated view
 * lookups.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FirstItemViewHolder {
	ImageView imageView;
	TextView titleView;

	final SceneInfolistAdapter adapter;

	FirstItemViewHolder(SceneInfolistAdapter adapter) {
		this.adapter = adapter;
	}
}
