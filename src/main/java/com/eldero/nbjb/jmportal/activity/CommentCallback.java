package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

 class CommentCallback  implements com.weibo.sdk.android.net.RequestListener {
    final CommentSubmitListener submitListener;

    CommentCallback(CommentSubmitListener listener)
    {
      this.submitListener = listener;
    }

    public void a(com.weibo.sdk.android.WeiboException paramWeiboExce)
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
