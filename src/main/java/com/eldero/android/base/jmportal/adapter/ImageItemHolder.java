/*
 * Caches the views of a picture row in InfoListAdapter; the weibo layouts leave title unset.
 */
package com.eldero.android.base.jmportal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemHolder {
    final InfoListAdapter adapter;
    ImageView image;
    TextView time;
    TextView title;
    TextView content;

    ImageItemHolder(InfoListAdapter infolistadapter) {
        this.adapter = infolistadapter;
    }
}
