/*
 * Drives the search-result pager. On each page change it stores the title, loads the next page at
 * the last index, sets the loading views from the checked flag and sets the collect button from
 * the favorite store. The scroll callbacks detect a drag that did not move the pager and show a
 * first-page or last-page toast.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

class SearchPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainsearchContent content;
    // Stays 0 while a drag has not moved the pager, i.e. the user is at an edge
    int scrollMark;

    SearchPageChangeListener(MainsearchContent content) {
        this.content = content;
        this.scrollMark = 0;
    }

    @Override
    public void onPageSelected(int position) {
        this.content.currentTitle = this.content.infoList.get(position).getTitle();

        // Example: with 30 items loaded, selecting index 29 calls loadNextPage, but only while
        // canLoadMore is set. SearchHandler sets canLoadMore again when it handles a batch.
        if (this.content.canLoadMore && position == this.content.totalSize - 1) {

            this.content.progressLayout.setVisibility(View.VISIBLE);
            this.content.progressBar.setVisibility(View.VISIBLE);
            this.content.loadNextPage();
        }
        // checkedList needs an entry for every index of infoList, or get(position) throws.
        if (!this.content.checkedList.get(position)) {
            this.content.backgroundImage.setVisibility(View.VISIBLE);
            this.content.progressLayout.setVisibility(View.VISIBLE);
            this.content.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.content.checkedList.get(position)) {
            this.content.backgroundImage.setVisibility(View.INVISIBLE);
            this.content.progressLayout.setVisibility(View.INVISIBLE);
            this.content.progressBar.setVisibility(View.INVISIBLE);
        }

        if (this.content.favoriteStore.isCollected(String.valueOf(this.content.infoList.get(position).getId()))) {
            this.content.collectButton
                    .setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.collectioned));
        } else {
            this.content.collectButton.setClickable(true);
            this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable
                    .article_collect));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the first pixel offset reported during a drag. The mark stays 0 if the pager never
        // moves.
        if (this.scrollMark == 0) {
            this.scrollMark = Math.max(this.scrollMark, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // At idle, a zero mark means the drag did not move the pager. At index 0 this shows the
        // first-page toast; elsewhere it shows the last-page toast only when hasMore is false. The
        // mark is then reset for the next drag.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (this.scrollMark == 0) {
                if (this.content.viewPager.getCurrentItem() == 0) {
                    Toast.makeText(this.content, "第一页", Toast.LENGTH_SHORT).show();
                } else if (!this.content.hasMore) {
                    Toast.makeText(this.content, "最后一页", Toast.LENGTH_SHORT).show();
                }
            }

            this.scrollMark = 0;
        }
    }
}
