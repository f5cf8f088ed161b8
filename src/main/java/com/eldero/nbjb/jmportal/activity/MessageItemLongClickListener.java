/*
 * A long press passes the item's entry and position to the host's delete dialog. Returning true
 * consumes the event, so no ordinary click follows.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageCenter center;

    MessageItemLongClickListener(MessageCenter center) {
        this.center = center;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.center.showDeleteDialog(this.center.noticeList.get(position), position);
        return true;
    }
}
