package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import com.eldero.platform.share.api.ShareResultHandler;

class WeiboCommentClickListener implements View.OnClickListener {
    final CommentList list;

    WeiboCommentClickListener(CommentList paramCommentList)
    {
      this.list = paramCommentList;
    }

    public void onClick(View paramView)
    {
      if (this.list.weiboType == 1)
      {
        if (this.list.shareHelper.isAuthorized())
        {
          Intent localIntent1 = new Intent();
          localIntent1.putExtra("weibotype", 1);
          localIntent1.putExtra("comment_id", this.list.commentId);
          localIntent1.setClass(this.list, Comment.class);
          this.list.startActivity(localIntent1);
        }
        else
        {
          this.list.shareHelper.authorize(new WeiboAuthListener(this));
        }
      }
      else
      {
        ShareResultHandler localShareResultHandler = new ShareResultHandler(this.list);
        if (localShareResultHandler.isAuthorized())
        {
          Intent localIntent2 = new Intent();
          localIntent2.putExtra("weibotype", 2);
          localIntent2.putExtra("comment_id", this.list.commentId);
          localIntent2.setClass(this.list, Comment.class);
          this.list.startActivity(localIntent2);
        }
        else
        {
          localShareResultHandler.authorize();
        }
      }
    }
}
