/*
 * Keeps the title, content and time views of a picture-less list row so a recycled row can reuse
 * them.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class InfolistNoPicViewHolder {

	TextView titleView;
	TextView contentView;
	TextView timeView;

	final SceneInfolistAdapter adapter;

	InfolistNoPicViewHolder(SceneInfolistAdapter adapter) {
		this.adapter = adapter;
	}
}
