package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubscribeViewHolder {
    final ResourceSubAdapter owner;
    ImageView iconView;
    ImageView subscribeImage;
    TextView nameView;
    TextView countView;
    ImageView arrowImage;

    SubscribeViewHolder(ResourceSubAdapter owner)
    {
        this.owner = owner;
    }
}
