/*
 * Dialog button handler that deletes one collected entry. It drops the entry at the given list
 * position, refreshes the adapter, and sends code 123 so loadHandler updates the empty view. It
 * then deletes the stored row keyed by the entry's address.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;
import android.os.Message;
import com.eldero.model.entity.AccountInfo;

class CollectionDeleteDialogListener implements DialogInterface.OnClickListener {
    final Collection collection;
    private final int position;
    private final AccountInfo item;

    CollectionDeleteDialogListener(Collection collection, int position, AccountInfo item)
    {
      this.collection = collection;
      this.position = position;
      this.item=item;
    }

    public void onClick(DialogInterface dialog, int which)
    {
      // position and item must point at the same entry, because the list removal uses position
      // while the database delete uses item's address.
      this.collection.collections.remove(this.position);
      this.collection.collectionAdapter.notifyDataSetChanged();
      Message msg = new Message();
      msg.what = 123;
      this.collection.loadHandler.sendMessage(msg);
      System.out.println("打印收藏信息ID=========>" + item.getAddress());
      this.collection.collectionDao.deleteCollection(String.valueOf(item.getAddress()));
      dialog.dismiss();
    }
}
