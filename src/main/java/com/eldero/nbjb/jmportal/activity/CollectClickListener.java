/*
 * Toggles the favorite state of the article at the pager's current position. A collected article
 * is deleted through the content loader and the button icon is reset at once. An uncollected one
 * is copied into an ArticleDetail and stored, and its icon change is posted to the host's handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.SearchEntity;

class CollectClickListener implements View.OnClickListener {
    final MainsearchContent content;

    CollectClickListener(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (this.content.favoriteStore.isCollected(String.valueOf(this.content.infoList.get(this.content.viewPager.getCurrentItem
                ()).getId()))) {
            this.content.contentLoader.deleteCollection(String.valueOf(this.content.infoList.get(this.content.viewPager
                    .getCurrentItem()).getId()));
            this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable
                    .article_collect));
            Toast.makeText(this.content, "删除收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            SearchEntity entity = this.content.infoList.get(this.content.viewPager.getCurrentItem());

            ArticleDetail detail = new ArticleDetail();

            // Fields are not copied by matching name: the id goes to the headline, the description
            // to the video URL, the publish date to the share URL, the link to the category and
            // the title to the subhead.
            detail.setHeadline(String.valueOf(entity.getId()));
            detail.setVideoUrl(entity.getDescription());
            detail.setShareUrl(entity.getPubDate());
            detail.setCategory(entity.getLink());
            detail.setSubhead(entity.getTitle());
            detail.setCommentable(true);
            detail.setFavorite(true);
            this.content.contentLoader.addCollection(detail);

            // SearchHandler answers what = 1 by switching the button to the collected drawable.
            Message message = this.content.handler.obtainMessage();
            message.what = 1;
            this.content.handler.sendMessage(message);
            Toast.makeText(this.content, "收藏成功", Toast.LENGTH_SHORT).show();
        }
    }
}
