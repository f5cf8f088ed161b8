/*
 * Auth listener handed to the share helper by WeiboCommentClickListener. Only a(Bundle) does
 * anything: it saves access_token, expires_in, uid and the current time into the private "sina"
 * preferences, then opens Comment with weibotype 1 and the list's commentId. The other three a
 * overloads are empty, so calls to them leave the user on CommentList.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

 class WeiboAuthListener  implements com.weibo.sdk.android.WeiboAuthListener {
    final WeiboCommentClickListener clickListener;

    WeiboAuthListener(WeiboCommentClickListener listener)
    {
      this.clickListener = listener;
    }

    public void a()
    {
    }

    public void a(com.weibo.sdk.android.WeiboException exception)
    {
    }

    public void a(Bundle values)
    {
      String token = values.getString("access_token");
      String expiresIn = values.getString("expires_in");
      String uid = values.getString("uid");
      SharedPreferences sharedPreferences = this.clickListener.list.getSharedPreferences("sina",Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
	  editor.putString("sina_AccessToken", token);
	  editor.putString("sina_expires_in", expiresIn);
	  editor.putString("uid", uid);
	  editor.putLong("sina_bind_time", System.currentTimeMillis());
	  // commit writes the values synchronously, so they are stored before Comment is started
	  // below.
	  editor.commit();
      Intent intent = new Intent();
      intent.putExtra("weibotype", 1);
      intent.putExtra("comment_id", this.clickListener.list.commentId);
      intent.setClass(this.clickListener.list, Comment.class);
      this.clickListener.list.startActivity(intent);
    }

    public void a(com.weibo.sdk.android.WeiboDialogError error)
    {
    }

}
