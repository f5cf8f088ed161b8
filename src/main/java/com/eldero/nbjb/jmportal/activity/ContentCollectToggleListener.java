package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;

class ContentCollectToggleListener implements View.OnClickListener {
    final CollectionContent content;

    ContentCollectToggleListener(CollectionContent paramCollectionContent)
    {
      this.content = paramCollectionContent;
    }

    public void onClick(View paramView)
    {
      if (this.content.contentDao.isCollected(String.valueOf(((AccountInfo)this.content.collections.get(this.content.contentPager.getCurrentItem())).getAddress())))
      {
        this.content.collectionDao.deleteCollection(String.valueOf(((AccountInfo)this.content.collections.get(this.content.contentPager.getCurrentItem())).getAddress()));
        this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.article_collect));
        Toast.makeText(this.content, "删除收藏成功", 0).show();
      }
      else
      {
        new AccountInfo();
        AccountInfo paramBundle=(AccountInfo)this.content.collections.get(this.content.contentPager.getCurrentItem());
        ArticleDetail localArticleDetail = new ArticleDetail();
        localArticleDetail.setHeadline(String.valueOf(paramBundle.getAddress()));
        localArticleDetail.setViewCount(paramBundle.getScore());
        localArticleDetail.setSubhead(paramBundle.getPhone());
        localArticleDetail.setAuthor(paramBundle.getEmail());
        localArticleDetail.setSource(paramBundle.getCompany());
        localArticleDetail.setCoverUrl(paramBundle.getBirthplace());
        localArticleDetail.setVideoUrl(paramBundle.getAvatar());
        localArticleDetail.setShareUrl(paramBundle.getSignature());
        localArticleDetail.setCategory(paramBundle.getBio());
        localArticleDetail.setPubDate(paramBundle.getPosition());
        localArticleDetail.setKeywords(paramBundle.getUsername());
        localArticleDetail.setContentHtml(paramBundle.getDisplayName());
        this.content.collectionDao.addCollection(localArticleDetail);
        this.content.collectButton.setBackgroundDrawable(this.content.getResources().getDrawable(R.drawable.collectioned));
        Toast.makeText(this.content, "收藏成功", 0).show();
      }
    }
}
