package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;

class CollectionFinishDialogListener implements DialogInterface.OnClickListener {
    final Collection collection;

    CollectionFinishDialogListener(Collection paramCollection)
    {
      this.collection = paramCollection;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      this.collection.finish();
    }
}
