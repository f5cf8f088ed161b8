/*
 * Caches the image and title views of one SquareGridAdapter cell, so a recycled cell skips
 * findViewById.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SquareViewHolder {
    final SquareGridAdapter owner;
    ImageView imageView;
    TextView titleView;

    SquareViewHolder(SquareGridAdapter owner)
    {
        this.owner = owner;
    }
}
