/*
 * Handles UI messages for the search content screen. Code 1 shows the collected icon. Code 123
 * appends the article batch from ArticleCache to the info list, updates the counts and the hasMore
 * flag, hides the progress views and sets canLoadMore again.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.model.splash.ArticleCache;

class SearchHandler extends Handler {
    final MainsearchContent content;

    SearchHandler(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.content.collectButton
                    .setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.collectioned));
        }
        if (msg.what == 123) {
            this.content.resultList = ArticleCache.articles;
            // One false flag is added for each new article, so checkedList has an entry at every
            // index the pager listener reads.
            for (int i = 0; i < this.content.resultList.size(); i++) {
                this.content.checkedList.add(false);
            }

            // Example: a batch of 10 on top of 20 loaded items gives totalSize 30 and
            // lastLoadCount 10, and sets hasMore. An empty batch clears hasMore.
            if (this.content.resultList != null && this.content.resultList.size() > 0) {
                this.content.infoList.addAll(this.content.resultList);
                this.content.totalSize = this.content.infoList.size();
                this.content.lastLoadCount = this.content.resultList.size();
                if (this.content.lastLoadCount == 0) {
                    this.content.hasMore = false;
                } else {
                    this.content.hasMore = true;
                }
            } else {
                this.content.hasMore = false;
            }

            this.content.progressLayout.setVisibility(View.GONE);
            this.content.progressBar.setVisibility(View.GONE);
            this.content.canLoadMore = true;
        }
        super.handleMessage(msg);
    }
}
