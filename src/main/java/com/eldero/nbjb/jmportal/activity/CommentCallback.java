/*
 * Request listener for a comment post. Either outcome is reported as a message to the Comment
 * activity's resultHandler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Message;

 class CommentCallback  implements com.weibo.sdk.android.net.RequestListener {
    final CommentSubmitListener submitListener;

    CommentCallback(CommentSubmitListener listener)
    {
      this.submitListener = listener;
    }

    /**
     * The error path sends code 456, which CommentResultHandler turns into the failure toast.
     */
    public void a(com.weibo.sdk.android.WeiboException exception)
    {
      Message msg = new Message();
      msg.what = 456;
      this.submitListener.comment.resultHandler.sendMessage(msg);
    }

    /**
     * Success sends code 123 and then finishes the Comment activity.
     */
    public void a(String response)
    {
      Message msg = new Message();
      msg.what = 123;
      this.submitListener.comment.resultHandler.sendMessage(msg);
      this.submitListener.comment.finish();
    }
}
