/*
 * Forwards a drag-and-drop reorder to the channel ordering screen, moving the channel from one
 * position to the other and then redrawing its sort adapter.
 */
package com.eldero.nbjb.jmportal.activity;

import com.eldero.android.base.jmportal.view.DropListener;

class ChannelOrderChangeListener implements DropListener {

	final ChannelOrder activity;

	ChannelOrderChangeListener(ChannelOrder channelOrder) {
		super();
		activity = channelOrder;
	}

	@Override
	public void onItemDropped(int from, int to) {
		activity.moveChannel(from, to);
		activity.sortAdapter.notifyDataSetChanged();
	}
}
