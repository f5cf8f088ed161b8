package com.meltavex.api.connect.android;

import com.meltavex.api.connect.android.feed.FeedPublishRequestParam;
import com.meltavex.api.connect.android.status.StatusSetRequestParam;
import com.meltavex.api.connect.android.status.StatusSetResponseBean;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RequestDispatcher
{
  private Renren renren;
  private Executor executor;

  public RequestDispatcher(Renren renren)
  {
    this.renren = renren;
    this.executor = Executors.newFixedThreadPool(2);
  }

  public void sendUserInfoRequest(com.meltavex.api.connect.android.c.h request,
      com.meltavex.api.connect.android.a.b_2<com.meltavex.api.connect.android.c.i> callback) {
    new com.meltavex.api.connect.android.c.f(this.renren).a(this.executor, request, callback);
  }

  public void setStatus(StatusSetRequestParam request, com.meltavex.api.connect.android.a.b_2<StatusSetResponseBean> callback, boolean useParams)
  {
    new com.meltavex.api.connect.android.status.a_2(this.renren).a(this.executor, request, callback, useParams);
  }

  public void publishFeed(FeedPublishRequestParam request,
      com.meltavex.api.connect.android.a.b_2<com.meltavex.api.connect.android.feed.d> callback, boolean useParams)
  {
    new com.meltavex.api.connect.android.feed.a_2(this.renren).a(this.executor, request, callback, useParams);
  }
}
