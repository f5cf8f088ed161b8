package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomePagerAdapter host;


	private final int position;

	HomeItemLongClickListener(HomePagerAdapter holder, int position) {
		this.host = holder;
		this.position = position;
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int p, long id) {
		if (host.pageCount - 1 != position
				|| position * 6 + p != host.items.size()) {
			new HomeDialogs(host.activity).showItemMenu(position, position * 6
					+ p, host.items, host.handler);
			return true;
		}
		return false;
	}
	
}
