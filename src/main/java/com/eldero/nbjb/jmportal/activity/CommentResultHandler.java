package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommentResultHandler extends Handler {
    final Comment comment;

    CommentResultHandler(Comment paramComment)
    {
      this.comment = paramComment;
    }

    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      if (paramMessage.what == 456)
        Toast.makeText(this.comment, "评论失败", 0).show();
      if (paramMessage.what == 123)
        Toast.makeText(this.comment, "评论成功", 0).show();
    }
}
