package com.eldero.nbjb.jmportal.activity;

import com.eldero.platform.component.view.RefreshListener;

class CommentListRefreshListener implements RefreshListener {
    final CommentList list;

    CommentListRefreshListener(CommentList paramCommentList)
    {
      this.list = paramCommentList;
    }

    public void onRefresh()
    {
      this.list.loadComments();
    }
}
