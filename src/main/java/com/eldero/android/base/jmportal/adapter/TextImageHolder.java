/*
 * Holds the title, time, content and image views of one SceneInfolistAdapter row, plus a reference
 * to that adapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	final SceneInfolistAdapter adapter;

	TextView titleView;
	TextView timeView;
	TextView contentView;
	ImageView imageView;

	TextImageHolder(SceneInfolistAdapter adapter) {
		this.adapter = adapter;

	}
}
