/*
 * Updates the Collection screen on the handler's thread. Code 123 shows the empty-state image and
 * text only when collections is empty. Code 456 queries a batch from collectionDao using
 * pageNumber, appends it to the list, and decides whether the load-more footer stays.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CollectionHandler extends Handler {
    final Collection collection;

    CollectionHandler(Collection collection)
    {
      this.collection = collection;
    }

    public void handleMessage(Message msg)
    {
      // 123: toggle the empty view, 456: append the next page of collections
      if (msg.what == 123)
      {
        if (this.collection.collections.size() > 0)
        {
          this.collection.backImage.setVisibility(View.GONE);
          this.collection.backText.setVisibility(View.GONE);
        }
        else
        {
          this.collection.backImage.setVisibility(View.VISIBLE);
          this.collection.backText.setVisibility(View.VISIBLE);
        }
      }
      else if (msg.what == 456)
      {
        // The query is made with offset 0 and pageNumber. Its result replaces pageCollections
        // before being appended.
        this.collection.pageCollections = this.collection.collectionDao.queryCollections(0, this.collection.pageNumber);
        if (this.collection.pageCollections.size() > 0)
        {
          this.collection.collections.addAll(this.collection.pageCollections);
          this.collection.collectionAdapter.notifyDataSetChanged();
          // a full page of 20 means more entries may follow
          if (this.collection.pageCollections.size() % 20 == 0)
          {
            // A batch of 20 or 40 keeps the footer, while 13 or 0 removes it. The footer is
            // removed before being added so it is attached only once, with its text shown and the
            // spinner hidden, ready for the next tap.
            this.collection.footText.setVisibility(View.VISIBLE);
            this.collection.footProgress.setVisibility(View.GONE);
            this.collection.listView.removeFooterView(this.collection.footView);
            this.collection.listView.addFooterView(this.collection.footView);
          }
          else
          {
            this.collection.listView.removeFooterView(this.collection.footView);
          }
        }
        else
        {
          this.collection.listView.removeFooterView(this.collection.footView);
        }
      }
      super.handleMessage(msg);
    }
}
