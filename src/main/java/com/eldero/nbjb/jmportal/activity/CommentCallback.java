package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

 class CommentCallback  implements com.c.a.a.b.h {
    final CommentSubmitListener submitListener;

    CommentCallback(CommentSubmitListener listener)
    {
      this.submitListener = listener;
    }

    public void a(com.c.a.a.l paramWeiboExce)
    {
      Message localMessage = new Message();
      localMessage.what = 456;
      this.submitListener.comment.resultHandler.sendMessage(localMessage);
    }

    public void a(String paramJsonStr)
    {
      Message localMessage = new Message();
      localMessage.what = 123;
      this.submitListener.comment.resultHandler.sendMessage(localMessage);
      this.submitListener.comment.finish();
    }
}
