/*
 * Lists saved collection entries, with a tap-to-load-more footer shown when the loaded count is a
 * multiple of 20. loadData rebuilds the footer, handler, list and adapter. It runs on create and
 * again from onResume after the old list is cleared. Paging, item taps, long-press deletion and
 * back-key exit go through listener and handler objects built with this activity, and loadNextPage
 * triggers the next page by sending message 456 to the handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.CollectionListAdapter;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class Collection extends BaseActivity{

	ArrayList<AccountInfo> collections;
	ArrayList<AccountInfo> pageCollections;
	
	CollectionListAdapter collectionAdapter;
	ListView listView;
	View footView;
	WeiboFacade collectionDao;
	ImageView backImage;
	TextView footText;
	ProgressBar footProgress;
	Handler loadHandler;
	/**
	 * Page passed to queryCollections; in this class it stays at its initial 1.
	 */
	private int currentPage = 1;
	TextView backText;
	
	/**
	 * Counts pages requested through loadNextPage; reset to 1 on every loadData.
	 */
	int pageNumber=1;
	
	private final AdapterView.OnItemClickListener itemClickListener = new CollectionItemClickListener(this);
	private final AdapterView.OnItemLongClickListener itemLongClickListener = new CollectionItemLongClickListener(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		initViews();
		loadData();
	}
	private void initViews() {
		listView=(ListView) findViewById(R.id.collection_list);
		collectionDao=new WeiboFacade();
		backImage=(ImageView) findViewById(R.id.collection_back);
		backText=(TextView) findViewById(R.id.collection_back_text);
	}
	private void loadData() {		
		// A new footer view is inflated on each call, and onResume removes the previous footer
		// first.
		pageNumber=1;
		initFooter();
		loadHandler=new CollectionHandler(this);
		listView.setCacheColorHint(0);
		collections=new ArrayList<AccountInfo>();
		pageCollections=new ArrayList<AccountInfo>();
		// The empty list built just above is replaced by the query result, so pageCollections is
		// the only fresh list kept from those lines.
		collections=collectionDao.queryCollections(0, currentPage);
		if(collections.size()>0){
			collectionAdapter = new CollectionListAdapter(this,collections);
			// Adding the footer before setAdapter and removing it right after makes the list wrap
			// the adapter so it accepts footers later, which older ListView versions need.
			listView.addFooterView(footView);
			listView.setAdapter(collectionAdapter);
			listView.removeFooterView(footView);
			// A count that is a multiple of 20 keeps a load-more footer showing its text, not the
			// spinner. Example: 40 entries keep the footer; 35 drop it.
			if(collections.size()%20==0){
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);			
				listView.addFooterView(footView);
			}else{
				listView.removeFooterView(footView);
			}
			backImage.setVisibility(View.GONE);
			backText.setVisibility(View.GONE);
		}else{
			// With no entries, the two back views are shown as the empty state and no adapter is
			// created, so collectionAdapter may stay null.
			backImage.setVisibility(View.VISIBLE);
			backText.setVisibility(View.VISIBLE);
		}
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initFooter() {
		footView=LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress=(ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText=(TextView) footView.findViewById(R.id.footTV01);		
		footView.setOnClickListener(new CollectionLoadMoreListener(this));
	}

	final void loadNextPage() {
		
			// Only the counter changes here; the handler reacts to message 456.
			pageNumber++;
			Message msg=new Message();
			msg.what=456;
			loadHandler.sendMessage(msg);

		
	}

	protected void confirmDelete(AccountInfo info, int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.delecolection));
		// The prompt ends with the entry's phone value, and the chosen position and entry go to
		// the delete listener.
		dialog.setMessage(getString(R.string.dele_collention)+info.getPhone()+"?");
		dialog.setPositiveButton(getString(R.string.sure),new CollectionDeleteDialogListener(this,position,info));
		dialog.setNegativeButton(getString(R.string.cancle), null);
		dialog.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the current footer and rows before loadData adds new ones, so footers do not pile
		// up across resumes.
		listView.removeFooterView(footView);
		collections.clear();
		// The adapter exists only if an earlier load found entries.
		if (collectionAdapter != null) {
			collectionAdapter.notifyDataSetChanged();
		}
		loadData();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key asks before exiting instead of closing directly, and the method returns
			// false for every key.
			confirmExit();
		}
		return false;
	}
	/**
	 * 退出应用提示框
	 */
	protected void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.sysexit_title));
		builder.setMessage(getString(R.string.sysexit_message));
		builder.setPositiveButton(getString(R.string.sure), new CollectionFinishDialogListener(this));
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

}
