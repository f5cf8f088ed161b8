/*
 * Holds the icon and title views of one SceneModelAdapter row and is stored as that row's tag.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SceneModelViewHolder {
    final SceneModelAdapter owner;
    ImageView iconView;
    TextView titleView;

    SceneModelViewHolder(SceneModelAdapter owner)
    {
        this.owner = owner;
    }
}
