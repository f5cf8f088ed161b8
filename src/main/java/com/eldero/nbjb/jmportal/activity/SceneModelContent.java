/*
 * Pages through article web pages taken from the intent, one page per ArticleDetail, starting at a
 * chosen position. initData creates the handler and WeiboListManager before readIntent, because
 * readIntent calls markRead on the manager. The same articles list and per-article contentLoaded
 * flags go to WebPageAdapter, together with the loading views keyed by name, so the adapter and
 * this activity see the same state. loadMore clears loadFinished, raises count and posts message
 * 456 to SceneContentMessageHandler. Touches on views that use this activity as their listener go
 * through a GestureDetector.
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

import com.eldero.android.base.jmportal.adapter.WebPageAdapter;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneModelContent extends BaseActivity implements View.OnTouchListener {

	ViewPager viewPager;
	ArrayList<ArticleDetail> articles;
	ArrayList<ArticleDetail> newArticles;
	int startPosition;
	int count;
	WeiboListManager listManager;
	String resIds;
	boolean loadFinished = true;
	Boolean hasMore = true;
	int totalCount;
	/**
	 * One flag per article index, all false at first; for example, 5 articles give five false
	 * entries.
	 */
	ArrayList<Boolean> contentLoaded = new ArrayList<Boolean>();
	int loadedCount;
	RelativeLayout loadingBar;
	ProgressBar loadingText;
	private Button backButton;
	ImageView backgroundImage;
	JsImageBridge jsImageBridge;
	private GestureDetector gestureDetector;
	private SharedPreferences prefs;
	private int fontSize;
	private Handler handler;
	private Button originalTextButton;
	private WeiboFacade weiboFacade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodelcontent);
		initViews();
		initData();
	}

	public void initViews() {
		// gestureListener is set by a field initializer, which runs when the object is built, so
		// it is non-null here.
		gestureDetector = new GestureDetector(gestureListener);
		backButton = (Button) findViewById(R.id.content_back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		loadingBar = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		loadingText = (ProgressBar) findViewById(R.id.content_progressbarloading);
		backgroundImage = (ImageView) findViewById(R.id.content_backgroundpage);
		originalTextButton = (Button) findViewById(R.id.content_oritext);
		originalTextButton.setVisibility(View.GONE);
		weiboFacade = new WeiboFacade();
	}

	
	public void initData() {
		handler = new SceneContentMessageHandler(this);
		listManager = new WeiboListManager(handler);
		readIntent();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font size is stored as a string, "17" by default. A non-numeric value throws
		// NumberFormatException.
		fontSize = Integer.parseInt(prefs.getString("settings_font_list", "17"));
		jsImageBridge= new JsImageBridge(this, viewPager, "SceneModelContent");
		
		// The adapter finds these views by the keys "contentback", "progress" and "relativeback".
		HashMap<String, View> loadingViews = new HashMap<String, View>();
		loadingViews.put("contentback", backgroundImage);
		loadingViews.put("progress", loadingText);
		loadingViews.put("relativeback", loadingBar);
		WebPageAdapter adapter = new WebPageAdapter(articles, viewPager, this,
				jsImageBridge, loadingViews, contentLoaded,null);
		viewPager.setAdapter(adapter);
		// setCurrentItem comes after setAdapter so the pager has pages to move to.
		viewPager.setCurrentItem(startPosition);
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(backClickListener);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new SceneContentPageChangeListener(this);
	private View.OnClickListener backClickListener = new SceneContentResultClickListener(this);
	
	@SuppressWarnings("unchecked")
	private void readIntent() {
		Intent intent = getIntent();
		articles = (ArrayList<ArticleDetail>) intent
				.getSerializableExtra("infolist");
		for (int i = 0; i < articles.size(); i++) {
			contentLoaded.add(false);
		}
		// The extra key "positon" must match the key the sending screen uses. If it is absent, the
		// pager starts at 0.
		startPosition = intent.getIntExtra("positon", 0);
		count = intent.getIntExtra("count", 0);
		resIds = intent.getStringExtra("resids");
		totalCount = articles.size();
		// Only the starting article is flagged and marked read here.
		articles.get(startPosition).setFavorite(true);
		listManager.markRead(String.valueOf(articles.get(startPosition).getHeadline()));
	}

	final void loadMore() {
		// Clears loadFinished, then raises count before posting, so the handler sees the new
		// count.
		loadFinished = false;
		count++;
		Message msg = new Message();
		msg.what = 456;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new SceneContentGestureListener(this);
}
