/*
 * Keeps a column row's name view together with its owning adapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class ColumnViewHolder {
	final ColumnChangeAdapter adapter;
	TextView nameView;

	ColumnViewHolder(ColumnChangeAdapter adapter) {
		this.adapter = adapter;
	}
}
