/*
 * Shows comments for an item in a pull-to-refresh list with a tap-to-load-more footer. Data comes
 * from WeiboListLoader: synchronous loadComments calls read what is available right away, and
 * RepostWeiboTask fetches from the network and reports to CommentListHandler. The handler and
 * listeners are expected to call refreshComments, loadMore, loadComments and loadNextPage. Setup
 * order matters: readIntent and initFooter must precede initData, which uses the id, footer and
 * loader. Share authorization results are forwarded to a CommentRequest helper created at the end
 * of onCreate.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.CommentListAdapter;
import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.model.entity.ShareInfo;
import com.eldero.model.splash.RepostWeiboTask;
import com.eldero.model.splash.WeiboListLoader;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.component.view.RefreshListener;
import com.eldero.platform.share.api.CommentRequest;
import com.eldero.platform.share.api.ShareResultHandler;

import java.util.ArrayList;

public class CommentList extends BaseActivity {
	private Button backButton;
	private Button commentButton;
	private WeiboListLoader commentDao;
	private Handler loadHandler;
	private View footView;
	TextView footText;
	ProgressBar footProgress;
	PushRefreshListView commentListView;
	/**
	 * Page index for paging; reset to 1 on refresh and raised by loadNextPage.
	 */
	private int pageIndex;
	/**
	 * Page argument passed for every first-page request; it is never changed here.
	 */
	private int firstPage=1;
	private ArrayList<ShareInfo> comments;
	private ArrayList<ShareInfo> newComments;
	boolean loadingMore;
	boolean loading;
	private CommentListAdapter commentAdapter;
	boolean hasMore;
	int weiboType=1;
	String commentId;
	CommentRequest shareHelper;
	
	private final View.OnClickListener commentClickListener = new WeiboCommentClickListener(this);
	private final RefreshListener refreshListener = new CommentListRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		initViews();
		setListeners();
		initData();
		// Created after initData, so onActivityResult checks it for null.
		shareHelper=new CommentRequest(this);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		commentButton = (Button) findViewById(R.id.pinglun);
		commentListView = (PushRefreshListView) findViewById(R.id.commentlist);
		
	}

	private void setListeners() {
		readIntent();
		initFooter();
		commentListView.setCacheColorHint(0);
		backButton.setOnClickListener(new NavClickListener("backfinsh",this,null));
		commentButton.setOnClickListener(commentClickListener);
		loadHandler=new CommentListHandler(this);
		// The loader gets the handler so background tasks using it can post results back to this
		// activity.
		commentDao=new WeiboListLoader(loadHandler);
		commentListView.setonRefreshListener(refreshListener);
		
	}

	final void loadComments() {
		loading=true;
		// When offline, no task starts and loading is reset to false.
		if(NetworkUtil.isConnected(this)){
			commentListView.showRefreshing();
			new RepostWeiboTask(commentDao,commentId,"","", firstPage,0,weiboType,commentId).execute();
		}else{
			loading=false;
			Toast.makeText(CommentList.this,"您的网络不通请检查网络",Toast.LENGTH_SHORT).show();
		}		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a share result; any result is then also offered to the helper's
		// authorization callback if one is set.
		if(requestCode==1) {
			new ShareResultHandler(this).handleResult(resultCode,data);
		}
		if(shareHelper!=null&&shareHelper.getCallback()!=null){
			shareHelper.getCallback().authorizeCallBack(requestCode, resultCode, data);			
		}
	}
	private void initData() {
		pageIndex=1;
		// Reads available comments for page 1; fewer than 15 are cleared so the list starts empty
		// until the network result arrives.
		comments=commentDao.loadComments(commentId,pageIndex, firstPage);
		if(comments.size()<15){
			comments.clear();
		}
		commentAdapter=new CommentListAdapter(this,comments);
		// The add/setAdapter/remove footer sequence lets the list accept the footer when
		// refreshComments adds it later.
		commentListView.addFooterView(footView);
		commentListView.setAdapter(commentAdapter);
		commentListView.removeFooterView(footView);
		// Only a list of more than 20 preloaded comments makes the footer show its load-more text.
		if(comments.size()>20){
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			footView.setVisibility(View.VISIBLE);
			footView.setClickable(true);
		}
		commentListView.showRefreshing();
		// Offline, the refresh indicator is stopped right away, but the task below is still
		// started.
		if(!NetworkUtil.isConnected(this)){
			Toast.makeText(CommentList.this,"网络不通请检查网络",Toast.LENGTH_SHORT).show();
			commentListView.onRefreshComplete();
		}
		
		new RepostWeiboTask(commentDao,commentId,"","", firstPage,0,weiboType,commentId).execute();
		loading=true;
		
	}

	final void refreshComments() {
		pageIndex=1;
		comments.clear();
		// Reloads from offset 0 into the same list object the adapter holds, so
		// notifyDataSetChanged shows the new rows.
		newComments=commentDao.loadComments(commentId,0, firstPage);
		comments.addAll(newComments);
		commentAdapter.notifyDataSetChanged();
		int shareCount=comments.size();
		if(shareCount>0){
			// The footer is added only once, the first time comments are present.
			if(commentListView.getFooterViewsCount()==0){// 有评论时加上加载更多的尾部
				commentListView.addFooterView(footView);
			}
			// A partial last page with no more data hides the footer. Example: 35 comments with
			// hasMore false leave 15, so it hides; 40 leave 0, so it stays.
			int lastLoadCount=shareCount%20;
			if(!hasMore&&lastLoadCount!=0){
				footView.setVisibility(View.GONE);
			}else{
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				footView.setVisibility(View.VISIBLE);
				footView.setClickable(true);
			}
		}
		if(!NetworkUtil.isConnected(this)){
			commentListView.onRefreshComplete();
		}
		if(comments.size()>0){
			// Either way a first-page RepostWeiboTask is started to fetch fresh comments.
			new RepostWeiboTask(commentDao,commentId,"","", firstPage,0,weiboType,commentId).execute();
		}else{
			new RepostWeiboTask(commentDao,commentId,"","", firstPage,0,weiboType,commentId).execute();
		}
	}

	final void loadMore() {
		// Loads the batch at offset 20 for the current pageIndex and appends it to the adapter's
		// list.
		newComments=commentDao.loadComments(commentId,20, pageIndex);
		comments.addAll(newComments);
		int lastLoadCount=newComments.size();
		commentAdapter.notifyDataSetChanged();
		int lastPageNum=lastLoadCount%20;
		if(lastLoadCount>0){
			// The footer stays when more data is flagged or the batch is a full 20. Example: 20
			// new keeps it, 7 with hasMore false hides it, and 0 always hides it.
			if(hasMore||lastPageNum==0){
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				footView.setVisibility(View.VISIBLE);
				footView.setClickable(true);
			}else{
				footView.setVisibility(View.GONE);
			}
		}else{
			footView.setVisibility(View.GONE);
		}
	}
	

	private void readIntent() {
		Intent intent=getIntent();
		commentId=intent.getStringExtra("comment_id");
		SharedPreferences sharedPreferences=getSharedPreferences("Weimenhui",Context.MODE_PRIVATE);
		// The weibo type comes from a private preferences file, default 1, not from the intent.
		weiboType=sharedPreferences.getInt("weibotype",1);
	}

	private void initFooter() {
		footView=LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress=(ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText=(TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		// Footer taps go to CommentListToggleListener, which is bound to this activity.
		footView.setOnClickListener(new CommentListToggleListener(this));
		
	}

	final void loadNextPage() {
		loadingMore=true;
		pageIndex++;
		if(NetworkUtil.isConnected(this)){
			
			// Footer clicks are turned off so a second tap cannot start another request; loadMore
			// and refreshComments turn them back on.
			footView.setClickable(false);
			int count=comments.size();
			// The last loaded comment's source and link are passed as paging markers, so at least
			// one comment must be loaded.
			new RepostWeiboTask(commentDao,commentId,String.valueOf(comments.get(count-1).getSource()),String.valueOf(comments.get(count-1).getLink()),pageIndex,0,weiboType,commentId).execute();
		}else{
			
			Message msg=new Message();
			// Offline, message 456 goes to the handler instead of a network request.
			msg.what=456;
			loadHandler.sendMessage(msg);
		}
		
	}


}
