/*
 * Comment button on CollectionContent that opens the comment screen for the current page, passing
 * its phone field as infotitle. When WeiboContentLoader.commentCount is the string "0" it opens
 * ContentCommentary. Any other value, including null, opens ContentCommentList. Request code 0 is
 * used.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import com.eldero.model.splash.WeiboContentLoader;

class ContentCommentClickListener implements View.OnClickListener {
    final CollectionContent content;

    ContentCommentClickListener(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void onClick(View view)
    {
      Intent intent = new Intent();
      intent.putExtra("infotitle", this.content.collections.get(this.content.contentPager.getCurrentItem()).getPhone());
      System.out.println("查看本文章的title是不是匹配===========>" + this.content.collections.get(this.content.contentPager.getCurrentItem()).getPhone());
      if ("0".equals(WeiboContentLoader.commentCount))
        intent.setClass(this.content, ContentCommentary.class);
      else
        intent.setClass(this.content, ContentCommentList.class);
      this.content.startActivityForResult(intent, 0);
    }
}
