/*
 * Comment button on CommentList that opens Comment for commentId once the chosen service is
 * authorized, and otherwise starts authorization. weiboType 1 uses the list's shareHelper, and
 * WeiboAuthListener opens Comment after authorizing. Any other type uses a new ShareResultHandler,
 * and this code opens nothing after its authorize call.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import com.eldero.platform.share.api.ShareResultHandler;

class WeiboCommentClickListener implements View.OnClickListener {
    final CommentList list;

    WeiboCommentClickListener(CommentList commentList)
    {
      this.list = commentList;
    }

    public void onClick(View v)
    {
      if (this.list.weiboType == 1)
      {
        if (this.list.shareHelper.isAuthorized())
        {
          // The weibotype extra is 1 here and 2 in the other branch. CommentSubmitListener posts
          // through CommentRequest only when Comment's weiboType is 1.
          Intent intent = new Intent();
          intent.putExtra("weibotype", 1);
          intent.putExtra("comment_id", this.list.commentId);
          intent.setClass(this.list, Comment.class);
          this.list.startActivity(intent);
        }
        else
        {
          this.list.shareHelper.authorize(new WeiboAuthListener(this));
        }
      }
      else
      {
        ShareResultHandler shareResultHandler = new ShareResultHandler(this.list);
        if (shareResultHandler.isAuthorized())
        {
          Intent intent = new Intent();
          intent.putExtra("weibotype", 2);
          intent.putExtra("comment_id", this.list.commentId);
          intent.setClass(this.list, Comment.class);
          this.list.startActivity(intent);
        }
        else
        {
          shareResultHandler.authorize();
        }
      }
    }
}
