/*
 * Footer tap handler that swaps the footer text for its progress spinner and then asks Collection
 * to load the next page.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class CollectionLoadMoreListener implements View.OnClickListener {
    final Collection collection;

    CollectionLoadMoreListener(Collection collection)
    {
      this.collection = collection;
    }

    public void onClick(View view)
    {
      this.collection.footText.setVisibility(View.GONE);
      this.collection.footProgress.setVisibility(View.VISIBLE);
      this.collection.loadNextPage();
    }
}
