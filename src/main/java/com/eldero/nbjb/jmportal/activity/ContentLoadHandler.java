/*
 * Handles code 123 for CollectionContent by fetching a batch from collectionDao with pageCount and
 * appending it. It adds one false flag per new page, so pageFlags keeps the same length as
 * collections.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContentLoadHandler extends Handler {
    final CollectionContent content;

    ContentLoadHandler(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void handleMessage(Message msg)
    {
      if (msg.what == 123)
      {
        this.content.pageCollections = this.content.collectionDao.queryCollections(0, this.content.pageCount);
        if (this.content.pageCollections.size() > 0)
        {
          // Flags are added before the adapter is notified, so onPageSelected finds a flag for
          // every new position.
          for (int i = 0; i < this.content.pageCollections.size(); ++i)
            this.content.pageFlags.add(Boolean.valueOf(false));
          this.content.collections.addAll(this.content.pageCollections);
          this.content.pagerAdapter.notifyDataSetChanged();
          this.content.listSize = this.content.collections.size();
          this.content.loadedCount = this.content.pageCollections.size();
          if (this.content.loadedCount == 0)
            this.content.hasMore = false;
          else
            this.content.hasMore = true;
        }
        // The overlay is hidden and loadingMore is set even when the batch is empty, so the next
        // time the last page is reached another load is requested.
        this.content.pageLayout.setVisibility(View.GONE);
        this.content.progressBar.setVisibility(View.GONE);
        this.content.loadingMore = true;
      }
      super.handleMessage(msg);
    }
}
