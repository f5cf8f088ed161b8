/*
 * Deletes one message after the dialog is confirmed. It removes the entry at the stored position,
 * refreshes the adapter, posts message 123 and deletes the stored record by the entry's code.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.eldero.model.entity.ChannelConfig;

class DeleteConfirmListener implements DialogInterface
        .OnClickListener {
    final MessageCenter center;
    private final int position;
    private final ChannelConfig entity;

    DeleteConfirmListener(MessageCenter center, int position, ChannelConfig
            entity) {
        this.center = center;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.center.noticeList.remove(this.position);
        this.center.noticeAdapter.notifyDataSetChanged();

        // MessageEmptyHandler answers 123 by checking the list size, so the entry must already be
        // removed when this is sent.
        Message message = new Message();
        message.what = 123;
        this.center.handler.sendMessage(message);
        this.center.noticeStore.deleteInfo(MessageCenter
                .appContext, entity.getCode());
        dialog.dismiss();
    }
}
