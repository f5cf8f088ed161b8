/*
 * Dialog button handler that closes the Collection activity whichever button was pressed, since
 * which is ignored.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.DialogInterface;

class CollectionFinishDialogListener implements DialogInterface.OnClickListener {
    final Collection collection;

    CollectionFinishDialogListener(Collection collection)
    {
      this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which)
    {
      this.collection.finish();
    }
}
