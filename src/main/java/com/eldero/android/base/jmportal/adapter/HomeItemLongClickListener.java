/*
 * Handles long presses on one home grid page. Every cell except the trailing add cell opens the
 * item menu, passing the absolute index page*6+position together with the shared items and
 * handler.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomePagerAdapter host;


	private final int page;

	HomeItemLongClickListener(HomePagerAdapter host, int page) {
		this.host = host;
		this.page = page;
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (host.pageCount - 1 != page
				|| page * 6 + position != host.items.size()) {
			new HomeDialogs(host.activity).showItemMenu(page, page * 6
					+ position, host.items, host.handler);
			return true;
		}
		// Returning false leaves the add cell's long press unconsumed.
		return false;
	}
	
}
