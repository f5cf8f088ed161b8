/*
 * Opens a comment screen for the article at the host's current pager position and passes that
 * article's title as the "infotitle" extra. Which screen opens depends on the comment count string
 * held statically by WeiboContentLoader.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.splash.WeiboContentLoader;

class ArticleOpenListener implements View.OnClickListener {
    final MainsearchContent content;

    ArticleOpenListener(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("infotitle", this.content.infoList.get(this.content.viewPager.getCurrentItem()).getTitle());
        System.out.println("查看本文章的title是不是匹配===========>" + this.content.infoList.get
                (this.content.viewPager.getCurrentItem()).getTitle());

        // Only the exact string "0" picks ContentCommentary. Any other value, including null,
        // picks ContentCommentList.
        if ("0".equals(WeiboContentLoader.commentCount)) {
            intent.setClass(this.content, ContentCommentary.class);
        } else {
            intent.setClass(this.content, ContentCommentList.class);
        }

        this.content.startActivityForResult(intent, 0);
    }
}
