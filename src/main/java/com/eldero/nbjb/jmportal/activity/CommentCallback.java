package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

 class CommentCallback  implements com.c.a.a.b.h {
    final CommentSubmitListener submitListener;

    CommentCallback(CommentSubmitListener listener)
    {
      this.submitListener = listener;
    }

    public void a(com.c.a.a.l exception)
    {
      Message msg = new Message();
      msg.what = 456;
      this.submitListener.comment.resultHandler.sendMessage(msg);
    }

    public void a(String response)
    {
      Message msg = new Message();
      msg.what = 123;
      this.submitListener.comment.resultHandler.sendMessage(msg);
      this.submitListener.comment.finish();
    }
}
