/*
 * Sends user-info, status and feed requests to helpers that run them asynchronously on one shared
 * executor. Each helper passes its result to the caller's callback. Every call creates a new
 * helper around the same Renren instance, so only the instance and the executor are shared between
 * calls.
 */
package com.meltavex.api.connect.android;

import com.meltavex.api.connect.android.common.AbstractRequestListener;
import com.meltavex.api.connect.android.feed.FeedHelper;
import com.meltavex.api.connect.android.feed.FeedPublishRequestParam;
import com.meltavex.api.connect.android.feed.FeedPublishResponseBean;
import com.meltavex.api.connect.android.status.StatusHelper;
import com.meltavex.api.connect.android.status.StatusSetRequestParam;
import com.meltavex.api.connect.android.status.StatusSetResponseBean;
import com.meltavex.api.connect.android.users.UsersGetInfoHelper;
import com.meltavex.api.connect.android.users.UsersGetInfoRequestParam;
import com.meltavex.api.connect.android.users.UsersGetInfoResponseBean;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RequestDispatcher
{
  private Renren renren;
  private Executor executor;

  public RequestDispatcher(Renren renren)
  {
    this.renren = renren;
    // The fixed pool is two threads per dispatcher. At most two of these requests run at once, and
    // any later ones wait in the pool's queue.
    this.executor = Executors.newFixedThreadPool(2);
  }

  public void sendUserInfoRequest(UsersGetInfoRequestParam request,
      AbstractRequestListener<UsersGetInfoResponseBean> callback) {
    new UsersGetInfoHelper(this.renren).asyncGetUsersInfo(this.executor, request, callback);
  }

  /**
   * The useParams flag is passed to the helper unchanged, and the same holds for publishFeed.
   */
  public void setStatus(StatusSetRequestParam request, AbstractRequestListener<StatusSetResponseBean> callback, boolean useParams)
  {
    new StatusHelper(this.renren).asyncPublish(this.executor, request, callback, useParams);
  }

  public void publishFeed(FeedPublishRequestParam request,
      AbstractRequestListener<FeedPublishResponseBean> callback, boolean useParams)
  {
    new FeedHelper(this.renren).asyncPublish(this.executor, request, callback, useParams);
  }
}
