/*
 * Shows saved entries one per page in a ViewPager, starting at the position passed in the intent.
 * initViews must run first, because setupPager calls readIntent, which both fills the collections
 * list the pager adapter needs and hides a view that initViews looks up. The adapter shares the
 * pageFlags list (one false per entry), a map of progress and background views, and a
 * JsImageBridge helper. Share, collect, original-text, comment and page-change handling go through
 * listener objects bound to this activity. Touches are routed through a GestureDetector.
 * loadNextPage sends message 123 to the load handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.CollectionContentPagerAdapter;
import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionContent extends BaseActivity implements View.OnTouchListener{

	ArrayList<AccountInfo> collections;
	ArrayList<AccountInfo> pageCollections;
	private int startPosition;
	/**
	 * Page counter taken from the "count" extra and raised by loadNextPage.
	 */
	int pageCount;
	int listSize;
	int loadedCount;
	private Handler loadHandler;
	private Button shareButton;
	Button collectButton;
	private Button originalTextButton;
	private Button backButton;
	private RelativeLayout commentBadgeLayout;
	ViewPager contentPager;
	RelativeLayout pageLayout;
	ProgressBar progressBar;
	ImageView backgroundImage;
	CollectionContentPagerAdapter pagerAdapter;
	WeiboFacade collectionDao;
	CollectionDao contentDao;
	private SharedPreferences prefs;
	private int fontSize;
	JsImageBridge pageHelper;
	String pageTitle;
	private Button commentButton;
	private GestureDetector gestureDetector;
	/**
	 * Set to false when a next-page load starts; the handler and listeners that read it are
	 * separate classes.
	 */
	boolean loadingMore=true;
	Boolean hasMore=true;
	private TextView commentCountText;
	
	
	/**
	 * Created at field initialization so readIntent can append one flag per entry before the
	 * adapter receives the same list.
	 */
	ArrayList<Boolean> pageFlags=new ArrayList<Boolean>();
	
	
	private final View.OnClickListener commentClickListener = new ContentCommentClickListener(this);
	private final ViewPager.OnPageChangeListener pageChangeListener = new CollectionContentPageChangeListener(this);
	private final View.OnClickListener shareClickListener = new ContentShareClickListener(this);
	private final GestureDetector.SimpleOnGestureListener gestureListener = new ContentGestureListener(this);
	private final View.OnClickListener collectClickListener = new ContentCollectToggleListener(this);
	private final View.OnClickListener originalClickListener = new ContentOpenOriginalListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initViews();
		setupPager();
	}

	public void initViews() {
		// The gesture listener is a field initializer, so it already exists when the detector is
		// built here.
		gestureDetector = new GestureDetector(gestureListener);
		shareButton=(Button) findViewById(R.id.content_share);
		collectButton=(Button) findViewById(R.id.content_collect);	
		originalTextButton=(Button) findViewById(R.id.content_oritext);		
		backButton=(Button) findViewById(R.id.content_back);
		contentPager=(ViewPager) findViewById(R.id.viewpager);
		pageLayout=(RelativeLayout)findViewById(R.id.content_proRelLayout);
		progressBar=(ProgressBar) findViewById(R.id.content_progressbarloading);
		backgroundImage=(ImageView) findViewById(R.id.content_backgroundpage);
		collectionDao=new WeiboFacade();
		commentButton=(Button) findViewById(R.id.content_comment);
		commentBadgeLayout=(RelativeLayout) findViewById(R.id.comment_button_num);
		commentCountText=(TextView) findViewById(R.id.comment_num);
		
		
	}
	
	public void setupPager() {
		// The original-text button starts hidden even though a click listener is attached below.
		originalTextButton.setVisibility(View.GONE);
		readIntent();
		
		loadHandler=new ContentLoadHandler(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font size is stored as a string preference, default "17"; a non-numeric value makes
		// parseInt throw NumberFormatException.
		String fontSizeStr = prefs.getString("settings_font_list", "17");
		fontSize = Integer.parseInt(fontSizeStr);
		pageHelper=new JsImageBridge(this,contentPager,"CollectionContent");
		// The pager adapter looks these views up by the string keys, so the keys must match what
		// it expects.
		HashMap<String,View> pageChilds=new HashMap<String,View>();
		pageChilds.put("contentback",backgroundImage);
		pageChilds.put("progress",progressBar);
		pageChilds.put("relativeback",pageLayout);
		pagerAdapter=new CollectionContentPagerAdapter(collections,contentPager,this,pageHelper,pageChilds,pageFlags,null);				
		contentPager.setAdapter(pagerAdapter);						
		// Must come after setAdapter, or the requested start page has no pages to select.
		contentPager.setCurrentItem(startPosition);		
		shareButton.setOnClickListener(shareClickListener);
		contentPager.setOnPageChangeListener(pageChangeListener);
		collectButton.setOnClickListener(collectClickListener);
		// Every entry here comes from the collection list, so the collect button starts with the
		// collected drawable.
		collectButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.collectioned));	
		originalTextButton.setOnClickListener(originalClickListener);
		backButton.setOnClickListener(new NavClickListener("backfinsh",this,null));
		commentButton.setOnClickListener(commentClickListener);
		
	}

	
	private void readIntent() {
		contentDao=new CollectionDao(WeimenHuApp.appContext);
		Intent intent=getIntent();
		// Entries arrive as a serialized list; a missing extra leaves collections null and the
		// loop below would throw.
		collections=(ArrayList<AccountInfo>) intent.getSerializableExtra("colinfolist");
		for(int i=0;i<collections.size();i++){
			pageFlags.add(false);
		}
		// The extra key is spelled "positon" and must match the sender's spelling.
		startPosition=intent.getIntExtra("positon", 0);
		pageCount=intent.getIntExtra("count", 0);
		listSize=collections.size();
		commentBadgeLayout.setVisibility(View.GONE);
		
	}

	final void loadNextPage() {
		// The flag is cleared before the request is sent so the state shows a load is in progress.
		loadingMore=false;
			pageCount++;
			Message msg=new Message();
			msg.what=123;
			loadHandler.sendMessage(msg);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's result, so the event counts as handled only when it recognized a
		// gesture.
		return gestureDetector.onTouchEvent(event);
	}

	

}
