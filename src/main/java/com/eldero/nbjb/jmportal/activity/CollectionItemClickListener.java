/*
 * Opens CollectionContent for the tapped entry. It passes the whole collections list, the tapped
 * position and pageNumber, with request code 3 so the result comes back to Collection.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final Collection collection;

    CollectionItemClickListener(Collection collection)
    {
      this.collection = collection;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      Intent intent = new Intent();
      intent.putExtra("colinfolist", this.collection.collections);
      // The receiving activity must read this exact key string to get the position.
      intent.putExtra("positon", position);
      intent.putExtra("count", this.collection.pageNumber);
      intent.setClass(this.collection, CollectionContent.class);
      this.collection.startActivityForResult(intent, 3);
    }
}
