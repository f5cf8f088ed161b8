/*
 * Handles clicks on a row's cancel icon by asking the owning SubOrderAdapter to confirm cancelling
 * the order at that row's position.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final SubOrderAdapter owner;

    CancelButtonListener(SubOrderAdapter subOrderAdapter, int position){
        this.owner = subOrderAdapter;
        this.position = position;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        // The order is fetched at click time, so it is whatever currently sits at this index in
        // owner.orders.
        owner.confirmCancel(owner.orders.get(position), position);
    }
}
