/*
 * Applies subscription search results to the ResourceSub screen. Both message codes take the batch
 * from SubscribeHolder's static list and hide the loading view. The firstPage flag, which
 * SearchTextWatcher clears when it starts a search, decides whether a batch is appended or
 * replaces the list. The load-more footer is shown only when SubResourceParser.haveMore is "1".
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.config.SubResourceParser;
import com.eldero.model.splash.SubscribeHolder;

class SearchResultHandler extends Handler {
    final ResourceSub sub;

    SearchResultHandler(ResourceSub sub) {
        this.sub = sub;
    }

    @Override
    public void handleMessage(Message msg) {
        // With firstPage set and a non-empty batch, the batch is appended. With firstPage clear,
        // the list is replaced by the batch, even an empty one, and an empty result also hides the
        // footer and shows a toast. With firstPage set and an empty batch, only the footer is
        // hidden.
        if (msg.what == 123) {
            this.sub.loadingView.setVisibility(View.GONE);
            this.sub.resources = SubscribeHolder.subscribedResources;
            if (this.sub.resources.size() > 0 && this.sub.firstPage) {
                this.sub.subItems.addAll(this.sub.resources);

                this.sub.subAdapter.notifyDataSetChanged();

                if (SubResourceParser.haveMore.equals("1")) {
                    this.sub.loadMoreView.setClickable(true);
                    this.sub.footText.setVisibility(View.VISIBLE);
                    this.sub.footProgress.setVisibility(View.GONE);
                    this.sub.loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    this.sub.loadMoreView.setVisibility(View.GONE);
                }
            } else if (!this.sub.firstPage) {
                this.sub.subItems.clear();
                this.sub.subItems.addAll(this.sub.resources);
                this.sub.subAdapter.notifyDataSetChanged();

                if (SubResourceParser.haveMore.equals("1")) {
                    this.sub.loadMoreView.setClickable(true);
                    this.sub.footText.setVisibility(View.VISIBLE);
                    this.sub.footProgress.setVisibility(View.GONE);
                    this.sub.loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    this.sub.loadMoreView.setVisibility(View.GONE);
                }

                if (this.sub.resources.size() == 0) {
                    this.sub.loadMoreView.setVisibility(View.GONE);
                    Toast.makeText(this.sub, "搜索结果为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                this.sub.loadMoreView.setVisibility(View.GONE);
            }
            // Setting firstPage again lets the next text edit start a new search and lets later
            // 123 messages append.
            this.sub.firstPage = true;
        }

        // Code 456 replaces the list instead of appending, and only when firstPage is set and the
        // batch is non-empty. In all other cases it only hides the loading view.
        if (msg.what == 456) {
            this.sub.loadingView.setVisibility(View.GONE);
            this.sub.resources = SubscribeHolder.subscribedResources;
            if (this.sub.resources.size() > 0 && this.sub.firstPage) {
                this.sub.subItems.clear();
                this.sub.subItems.addAll(this.sub.resources);
                this.sub.subAdapter.notifyDataSetChanged();

                if (SubResourceParser.haveMore.equals("1")) {
                    this.sub.loadMoreView.setVisibility(View.VISIBLE);
                    this.sub.loadMoreView.setClickable(true);
                    this.sub.footText.setVisibility(View.VISIBLE);
                    this.sub.footProgress.setVisibility(View.GONE);
                } else {
                    this.sub.loadMoreView.setVisibility(View.GONE);
                }
            }
        }

        super.handleMessage(msg);
    }
}
