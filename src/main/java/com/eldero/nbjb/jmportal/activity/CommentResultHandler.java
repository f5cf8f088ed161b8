/*
 * Turns result codes into toasts on the Comment activity: 456 shows the failure text, 123 the
 * success text, and other codes nothing. The codes match those sent by CommentCallback.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommentResultHandler extends Handler {
    final Comment comment;

    CommentResultHandler(Comment comment)
    {
      this.comment = comment;
    }

    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      if (msg.what == 456)
        Toast.makeText(this.comment, "评论失败", Toast.LENGTH_SHORT).show();
      if (msg.what == 123)
        Toast.makeText(this.comment, "评论成功", Toast.LENGTH_SHORT).show();
    }
}
