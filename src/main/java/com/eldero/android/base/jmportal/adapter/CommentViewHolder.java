/*
 * Caches a comment row's name, time and content views so recycled rows skip findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class CommentViewHolder {
	final CommentListAdapter adapter;
	TextView nameView;
	TextView timeView;
	TextView contentView;

	CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
