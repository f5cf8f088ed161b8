package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;
import com.eldero.model.config.WeiboSync;
import com.eldero.platform.share.api.CommentRequest;
import com.eldero.platform.share.api.ShareResultHandler;

class CommentSubmitListener implements View.OnClickListener {
    final Comment comment;

    CommentSubmitListener(Comment paramComment)
    {
      this.comment = paramComment;
    }

    public void onClick(View paramView)
    {
      String str = this.comment.commentContent.getText().toString();
      if (this.comment.weiboType == 1)
      {
        CommentRequest localCommentRequest = new CommentRequest(this.comment);
        localCommentRequest.sendComment(str, Long.parseLong(this.comment.commentId), false, new CommentCallback(this));
        return;
      }
      ShareResultHandler localShareResultHandler = new ShareResultHandler(this.comment);
      try
      {
        if (WeiboSync.getErrcode(localShareResultHandler.postComment(str, this.comment.commentId)) == 0)
        {
          Toast.makeText(this.comment, "评论成功", 0).show();
          this.comment.finish();
          return;
        }
        Toast.makeText(this.comment, "评论失败", 0).show();
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        Toast.makeText(this.comment, "评论失败", 0).show();
      }
    }
}
