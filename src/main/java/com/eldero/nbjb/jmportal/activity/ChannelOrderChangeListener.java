package com.eldero.nbjb.jmportal.activity;

import com.eldero.android.base.jmportal.view.DropListener;

class ChannelOrderChangeListener implements DropListener {

	final ChannelOrder activity;

	ChannelOrderChangeListener(ChannelOrder channelorder) {
		super();
		activity = channelorder;
	}

	@Override
	public void onItemDropped(int i, int j) {
		activity.moveChannel(i, j);
		activity.sortAdapter.notifyDataSetChanged();
	}
}
