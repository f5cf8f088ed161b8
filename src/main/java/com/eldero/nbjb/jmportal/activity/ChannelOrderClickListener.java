/*
 * Toggles the channel order screen between a read-only list and a drag-to-sort list, with
 * ChannelOrder.editMode as the shared state. Entering edit mode puts a ChannelSortAdapter on the
 * drag list and hides scrollView. Leaving it saves the channel order through subDao. It then
 * either rebuilds the sub list in place, when the screen was opened from "home", or opens
 * HometabActivity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ChannelSortAdapter;
import com.eldero.android.base.jmportal.adapter.SubOrderAdapter;

class ChannelOrderClickListener implements View.OnClickListener {
    final ChannelOrder order;

    ChannelOrderClickListener(ChannelOrder channelOrder) {
        this.order = channelOrder;
    }

    public void onClick(View view) {
        // In edit mode the button acts as "done". Both branches save channels first, so the new
        // order is stored before the view or the activity changes.
        if (order.editMode) {
            if (order.fromPage.equals("home")) {
                order.subDao.saveOrder(order.channels);
                order.subAdapter = new SubOrderAdapter(order, order.channelTitles,
                        order.channels, order.handler);
                order.subAdapter.notifyDataSetChanged();
                order.subList.setCacheColorHint(0);
                order.subList.setAdapter(order.subAdapter);
                order.fixListViewHeight(order.subList);
                order.dragList.setVisibility(View.GONE);
                order.scrollView.setVisibility(View.VISIBLE);
                order.sortButton.setText("排序");
                // editMode only flips here and at the end of the other branch, so each click
                // alternates between the two states.
                order.editMode = false;
            } else {
                order.subDao.saveOrder(order.channels);
                Intent intent = new Intent();
                intent.setClass(order,
                        HometabActivity.class);
                order.startActivity(intent);
                // finish() after startActivity takes this screen off the back stack, so Back does
                // not return to the sort view.
                order.finish();
            }
        } else {
            order.sortAdapter = new ChannelSortAdapter(order, order.channelTitles);
            order.sortAdapter.notifyDataSetChanged();
            order.dragList.setCacheColorHint(0);
            order.dragList.setAdapter(order.sortAdapter);
            // The drag list is made non-clickable and given dragListener, which receives the drop
            // events for reordered rows.
            order.dragList.setClickable(false);
            order.dragList.setDropListener(order.dragListener);
            order.dragList.setVisibility(View.VISIBLE);
            order.scrollView.setVisibility(View.GONE);
            order.sortButton.setText("完成");
            order.editMode = true;
        }
    }
}
