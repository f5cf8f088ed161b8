/*
 * On message code 456, fetches the next batch of articles for content.resIds and appends it to the
 * pager's article list. contentLoaded is kept the same length as articles. The loading views are
 * then hidden and loadFinished is set, which lets SceneContentPageChangeListener ask for another
 * batch.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SceneContentMessageHandler extends Handler {
    final SceneModelContent content;

    SceneContentMessageHandler(SceneModelContent contentPage) {
        this.content = contentPage;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 456:
                content.newArticles = content.listManager.listWeibos(content.resIds, 0,content.count);
                if (content.newArticles != null && content.newArticles.size() > 0) {
                    for (int j = 0; j < content.newArticles.size(); j++) {
                        // One false is added per new article, so each contentLoaded index matches
                        // its articles index.
                        content.contentLoaded.add(false);
                    }
                    content.articles.addAll(content.newArticles);
                    content.totalCount = content.articles.size();
                    // loadedCount is the size of this batch, while totalCount is the running
                    // total. For example, 10 existing articles plus 5 new ones give totalCount 15
                    // and loadedCount 5.
                    content.loadedCount = content.newArticles.size();
                    if (content.loadedCount == 0) {
                        content.hasMore = false;
                    } else {
                        content.hasMore = true;
                    }
                }
                // The loading views are hidden even when nothing new arrived.
                content.loadingBar.setVisibility(View.GONE);
                content.loadingText.setVisibility(View.GONE);
                content.loadFinished = true;

                break;
        }
        super.handleMessage(msg);
    }
}
