package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;
import android.os.Message;
import com.eldero.model.entity.AccountInfo;

class CollectionDeleteDialogListener implements DialogInterface.OnClickListener {
    final Collection collection;
    private final int position;
    private final AccountInfo item;

    CollectionDeleteDialogListener(Collection paramCollection, int paramInt, AccountInfo obj)
    {
      this.collection = paramCollection;
      this.position = paramInt;
      this.item=obj;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      this.collection.collections.remove(this.position);
      this.collection.collectionAdapter.notifyDataSetChanged();
      Message localMessage = new Message();
      localMessage.what = 123;
      this.collection.loadHandler.sendMessage(localMessage);
      System.out.println("打印收藏信息ID=========>" + item.getAddress());
      this.collection.collectionDao.deleteCollection(new StringBuilder(String.valueOf(item.getAddress())).toString());
      paramDialogInterface.dismiss();
    }
}
