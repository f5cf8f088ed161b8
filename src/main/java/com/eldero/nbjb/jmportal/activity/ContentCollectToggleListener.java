/*
 * Collect button on CollectionContent that toggles whether the current page's entry is stored as a
 * collection. It checks contentDao using the entry's address. It then either deletes the entry
 * through collectionDao, or builds an ArticleDetail from the entry and adds it. Both branches
 * update the button drawable and show a toast.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;

class ContentCollectToggleListener implements View.OnClickListener {
    final CollectionContent content;

    ContentCollectToggleListener(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void onClick(View view)
    {
      // The address converted with String.valueOf is the key for both the lookup and the delete,
      // so the same conversion has to be used in both calls.
      if (this.content.contentDao.isCollected(String.valueOf(this.content.collections.get(this.content.contentPager.getCurrentItem()).getAddress())))
      {
        this.content.collectionDao.deleteCollection(String.valueOf(this.content.collections.get(this.content.contentPager.getCurrentItem()).getAddress()));
        this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.article_collect));
        Toast.makeText(this.content, "删除收藏成功", Toast.LENGTH_SHORT).show();
      }
      else
      {
        AccountInfo account=this.content.collections.get(this.content.contentPager.getCurrentItem());
        // The field pairs are fixed: address goes to headline, phone to subhead, bio to category,
        // displayName to contentHtml, and so on. Changing a pair changes what is stored for this
        // entry.
        ArticleDetail detail = new ArticleDetail();
        detail.setHeadline(String.valueOf(account.getAddress()));
        detail.setViewCount(account.getScore());
        detail.setSubhead(account.getPhone());
        detail.setAuthor(account.getEmail());
        detail.setSource(account.getCompany());
        detail.setCoverUrl(account.getBirthplace());
        detail.setVideoUrl(account.getAvatar());
        detail.setShareUrl(account.getSignature());
        detail.setCategory(account.getBio());
        detail.setPubDate(account.getPosition());
        detail.setKeywords(account.getUsername());
        detail.setContentHtml(account.getDisplayName());
        this.content.collectionDao.addCollection(detail);
        this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.collectioned));
        Toast.makeText(this.content, "收藏成功", Toast.LENGTH_SHORT).show();
      }
    }
}
