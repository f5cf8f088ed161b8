/*
 * Keeps the CollectionContent pager's loading overlay, paging and collect button in step with the
 * visible page. onPageSelected reads and writes fields shared with the activity (pageFlags,
 * loadingMore, listSize, collections) and requests the next batch when the last loaded page comes
 * up. onPageScrolled and onPageScrollStateChanged work as a pair through maxOffset to spot a swipe
 * that moved nothing, and then show an edge toast.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Toast;

class CollectionContentPageChangeListener implements OnPageChangeListener {
    /**
     * Pixel offset seen during the current drag; 0 means no movement yet. It is reset to 0 every
     * time the pager goes idle.
     */
    int maxOffset=0;
    final CollectionContent content;

    CollectionContentPageChangeListener(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void onPageSelected(int position)
    {
      this.content.pageTitle = this.content.collections.get(position).getPhone();
      // pageFlags holds one Boolean per loaded page: false shows the loading overlay and true
      // hides it. Unboxing here needs the flag list to be at least as long as collections.
      if (!this.content.pageFlags.get(position))
      {
        this.content.backgroundImage.setVisibility(View.VISIBLE);
        this.content.pageLayout.setVisibility(View.VISIBLE);
        this.content.progressBar.setVisibility(View.VISIBLE);
      }
      if (this.content.pageFlags.get(position).booleanValue())
      {
        this.content.backgroundImage.setVisibility(View.INVISIBLE);
        this.content.pageLayout.setVisibility(View.INVISIBLE);
        this.content.progressBar.setVisibility(View.INVISIBLE);
      }
      // The next batch is requested only when loadingMore is set and the last loaded page is
      // shown. For example, with listSize 20 this happens on page 19.
      if ((this.content.loadingMore) && (position == this.content.listSize - 1))
      {
        this.content.pageLayout.setVisibility(View.VISIBLE);
        this.content.progressBar.setVisibility(View.VISIBLE);
        this.content.loadNextPage();
      }
      // The button drawable depends on whether this page's address, as a string, is already stored
      // as a collection.
      if (this.content.contentDao.isCollected(String.valueOf(this.content.collections.get(position).getAddress())))
      {
        this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.collectioned));
        return;
      }
      this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.article_collect));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      // Only the first offset recorded while the value is 0 is kept; later scroll frames leave it
      // alone until the idle reset.
      if (this.maxOffset == 0)
      this.maxOffset = Math.max(this.maxOffset, positionOffsetPixels);
    }

    public void onPageScrollStateChanged(int state)
    {
      if (state == ViewPager.SCROLL_STATE_IDLE)
      {
        // an idle state without any scroll offset means the user hit an edge
        if (this.maxOffset == 0)
        {
          // At item 0 the edge is the start. Elsewhere, the end-of-list toast shows only when
          // hasMore is false.
          if (this.content.contentPager.getCurrentItem() == 0)
            Toast.makeText(this.content, "第一页", Toast.LENGTH_SHORT).show();
          else if (!this.content.hasMore)
            Toast.makeText(this.content, "最后一页", Toast.LENGTH_SHORT).show();
        }
        this.maxOffset = 0;
      }
    }
}
