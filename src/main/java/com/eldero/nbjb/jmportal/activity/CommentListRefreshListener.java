/*
 * Pull-to-refresh hook that reloads the CommentList's comments each time the refresh view calls
 * onRefresh.
 */
package com.eldero.nbjb.jmportal.activity;

import com.eldero.platform.component.view.RefreshListener;

class CommentListRefreshListener implements RefreshListener {
    final CommentList list;

    CommentListRefreshListener(CommentList commentList)
    {
      this.list = commentList;
    }

    public void onRefresh()
    {
      this.list.loadComments();
    }
}
