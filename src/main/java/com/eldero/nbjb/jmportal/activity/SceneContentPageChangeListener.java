/*
 * Reacts to paging in SceneModelContent. Selecting a page marks that article as favorite and read,
 * asks for more articles when the last loaded one is reached, and shows or hides the loading views
 * according to contentLoaded. scrolledPixels records the first nonzero offset of a drag. A drag
 * that settles with no offset means the pager was pushed at an edge, and a toast says which edge.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

class SceneContentPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * First pixel offset seen in the current drag; it is reset to 0 whenever the pager goes idle.
     */
    int scrolledPixels;
    final SceneModelContent content;

    SceneContentPageChangeListener(SceneModelContent contentPage) {
        content = contentPage;
        scrolledPixels = 0;
    }

    @Override
    public void onPageSelected(int position) {
        content.articles.get(position).setFavorite(true);
        content.listManager.markRead(String
                .valueOf(content.articles.get(position)
                        .getHeadline()));

        if (content.loadFinished) {
            // Example: with totalCount 15, reaching position 14 triggers loadMore, but only while
            // loadFinished is set.
            if (position == content.totalCount-1) {
                content.loadingBar.setVisibility(View.VISIBLE);
                content.loadingText.setVisibility(View.VISIBLE);
                content.loadMore();
            }
        }

        // contentLoaded must have an entry for every position, or get() throws.
        if (!content.contentLoaded.get(position)) {
            content.backgroundImage.setVisibility(View.VISIBLE);
            content.loadingBar.setVisibility(View.VISIBLE);
            content.loadingText.setVisibility(View.VISIBLE);
        }

        if (content.contentLoaded.get(position)) {
            content.backgroundImage.setVisibility(View.INVISIBLE);
            content.loadingBar.setVisibility(View.INVISIBLE);
            content.loadingText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (scrolledPixels == 0) {
            // The value is updated only while it is still 0, so it locks in as soon as the drag
            // moves at all.
            scrolledPixels = Math.max(scrolledPixels, positionOffsetPixels);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // an idle state without any scrolled pixels means the pager was pushed against an edge
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (scrolledPixels == 0) {
                // At item 0 the edge is the start, except when the pager has exactly one child
                // view. Any other item is treated as the end.
                if (content.viewPager.getCurrentItem() == 0) {
                    if (content.viewPager.getChildCount() != 1) {
                        Toast.makeText(content, "第一页", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(content, "只有一篇文章", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(content, "最后一页", Toast.LENGTH_SHORT).show();
                }
            }
            scrolledPixels = 0;
        }

    }
}
