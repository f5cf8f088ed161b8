/*
 * Handles the positive button of the cancel confirmation dialog: it closes the dialog, then passes
 * the chosen order, its row position and the owner's order list to SubOrderAdapter.cancelOrder.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.DialogInterface;

import com.eldero.model.entity.NewsItem;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final SubOrderAdapter owner;
    private final NewsItem item;
    private final int position;

    ConfirmCancelListener(SubOrderAdapter subOrderAdapter, NewsItem item, int position){
        this.owner = subOrderAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelOrder(item, position,owner.orders);
    }
}
