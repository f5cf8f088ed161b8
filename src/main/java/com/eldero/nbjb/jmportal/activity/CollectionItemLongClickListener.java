/*
 * A long press asks Collection to confirm deleting the pressed entry, passing both the entry and
 * its list position.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Collection collection;

    CollectionItemLongClickListener(Collection collection)
    {
      this.collection = collection;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
      this.collection.confirmDelete(this.collection.collections.get(position), position);
      // Returning true consumes the long press, so no ordinary item click follows it.
      return true;
    }
}
