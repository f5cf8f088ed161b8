package com.eldero.nbjb.jmportal.activity;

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

    public void a(com.weibo.sdk.android.WeiboException paramWeiboExce)
    {
    }

    public void a(Bundle paramBundle)
    {
      String token = paramBundle.getString("access_token");
      String expires_in = paramBundle.getString("expires_in");
      String uid = paramBundle.getString("uid");
      SharedPreferences sharedPreferences = this.clickListener.list.getSharedPreferences("sina",0);
      SharedPreferences.Editor localEditor = sharedPreferences.edit();
	  localEditor.putString("sina_AccessToken", token);
	  localEditor.putString("sina_expires_in", expires_in);
	  localEditor.putString("uid", uid);
	  localEditor.putLong("sina_bind_time", System.currentTimeMillis());
	  localEditor.commit();
      Intent localIntent = new Intent();
      localIntent.putExtra("weibotype", 1);
      localIntent.putExtra("comment_id", this.clickListener.list.commentId);
      localIntent.setClass(this.clickListener.list, Comment.class);
      this.clickListener.list.startActivity(localIntent);
    }

    public void a(com.weibo.sdk.android.WeiboDialogError paramWeibo)
    {
    }

}
