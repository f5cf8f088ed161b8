/*
 * Holds the five views of one subscription row. ResourceSubAdapter passes it, with the item, to
 * each SubscribeToggleListener.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubscribeViewHolder{
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	ImageView subscribeImage;
	ImageView arrowImage;
	final ResourceSubAdapter owner;
	SubscribeViewHolder(ResourceSubAdapter owner) {
		this.owner = owner;
	}

}
