/*
 * Builds share text from the current article's description and passes it, with the title and link,
 * to ShareHelper. The picture fields are sent empty.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.view.View;

import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.share.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final MainsearchContent content;

    ShareClickListener(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        SearchEntity entity = this.content.infoList.get(this.content.viewPager.getCurrentItem());
        String content = new String(entity.getDescription());
        // Long text is cut to its first 100 characters and then back to the last "。". Example: a
        // "。" at index 59 keeps 60 characters; with no "。", lastIndexOf returns -1 and the text
        // becomes empty.
        if (content.length() > 100) {
            String head = content.substring(0, 100);
            content = head.substring(0, head
                    .lastIndexOf("。") + 1);
            // If fewer than 30 characters remain, the first 70 characters are used instead, with
            // "..." added unless they end in "。", "." or "!".
            if (content.length() < 30) {
                content = head.substring(0, 70);
                if (!content.endsWith("。") && !content.endsWith(".")
                        && !content.endsWith("!")) {
                    content += "...";
                }
            }
        } else {
            // Text of 100 characters or fewer gets "。" appended unless it already ends in "。" or
            // ".".
            if (!content.endsWith("。") && !content.endsWith(".")) {
                content += "。";
            }
        }
        ShareHelper helper = new ShareHelper(this.content);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("pic", "");
        bundle.putString("title", entity.getTitle());
        bundle.putString("url", entity.getLink());
        bundle.putString("imageUrl", "");
        helper.share(bundle);
    }
}
