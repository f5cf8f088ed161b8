/*
 * Submit button for Comment that sends the typed text to one of two services, chosen by weiboType.
 * Type 1 posts asynchronously through CommentRequest, and CommentCallback reports the outcome. Any
 * other type posts synchronously through ShareResultHandler and shows the toast here.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.Toast;
import com.eldero.model.config.WeiboSync;
import com.eldero.platform.share.api.CommentRequest;
import com.eldero.platform.share.api.ShareResultHandler;

class CommentSubmitListener implements View.OnClickListener {
    final Comment comment;

    CommentSubmitListener(Comment comment)
    {
      this.comment = comment;
    }

    public void onClick(View view)
    {
      String text = this.comment.commentContent.getText().toString();
      if (this.comment.weiboType == 1)
      {
        CommentRequest commentRequest = new CommentRequest(this.comment);
        // commentId must parse as a long, otherwise parseLong throws on this path.
        commentRequest.sendComment(text, Long.parseLong(this.comment.commentId), false, new CommentCallback(this));
        return;
      }
      ShareResultHandler shareResultHandler = new ShareResultHandler(this.comment);
      try
      {
        // An error code of 0 counts as success and closes the screen. Any other code, or any
        // exception from posting or reading the code, shows the failure toast and keeps the screen
        // open.
        if (WeiboSync.getErrcode(shareResultHandler.postComment(text, this.comment.commentId)) == 0)
        {
          Toast.makeText(this.comment, "评论成功", Toast.LENGTH_SHORT).show();
          this.comment.finish();
          return;
        }
        Toast.makeText(this.comment, "评论失败", Toast.LENGTH_SHORT).show();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Toast.makeText(this.comment, "评论失败", Toast.LENGTH_SHORT).show();
      }
    }
}
