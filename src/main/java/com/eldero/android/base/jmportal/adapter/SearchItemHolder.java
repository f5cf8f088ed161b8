/*
 * Holds the three text views of one search-result row, together with the adapter that created it.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class SearchItemHolder {
	TextView title;
	TextView subtext;
	TextView pubTime;
	final SearchListAdapter adapter;

	SearchItemHolder(SearchListAdapter adapter) {
		this.adapter = adapter;
	}
}
