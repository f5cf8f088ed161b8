/*
 * Text views of a text-only InfoListAdapter row; the weibo layouts leave title unset.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.TextView;

class TextItemHolder {
	final InfoListAdapter adapter;
	TextView title;
	TextView time;
	TextView content;

	TextItemHolder(InfoListAdapter infoListAdapter) {
		this.adapter = infoListAdapter;
	}
}
