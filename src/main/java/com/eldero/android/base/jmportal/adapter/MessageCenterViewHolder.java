/*
 * Holds the two views of one message-center row so that SubscribeClickListener can change that
 * row's icon.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageCenterViewHolder {
	TextView nameView;
	ImageView subscribeIcon;
	final MessageCenterAdapter adapter;

	MessageCenterViewHolder(MessageCenterAdapter adapter) {
		this.adapter = adapter;
	}

}
