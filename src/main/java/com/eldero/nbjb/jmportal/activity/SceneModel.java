/*
 * Shows a tree of attachments for one article and keeps the per-level state (levelStack, titles,
 * item lists, running tasks and their loading rows) that its listeners and SceneMessageHandler
 * share. readEntity takes the article id and title from the intent's NewsItem. A WeiboDetailTask
 * is then started through a WeiboHomeManager built on the same handler. Back cancels every running
 * task, puts its row back to the idle look and closes the screen.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.SubscribeStore;
import com.eldero.model.splash.WeiboDetailTask;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class SceneModel extends BaseActivity {
	ListView sceneList;
	private Button backButton;
	private Handler handler;
	com.eldero.android.base.jmportal.adapter.SceneModelAdapter adapter;
	ArrayList<Attachment> currentItems;
	int contentId;
	SubscribeStore subscribeStore;
	WeiboHomeManager homeManager;
	TextView titleText;
	private String title;
	ArrayList<ArrayList<Attachment>> levelStack;
	ArrayList<String> titles;
	ArrayList<Attachment> childItems;
	ArrayList<Attachment> previousItems;
	Attachment selectedItem;
	ArrayList<AsyncTask> runningTasks;
	ArrayList<AsyncTask> subscribeTasks;
	ArrayList<View> loadingViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodel);
		initViews();
		initData();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		sceneList = (ListView) findViewById(R.id.scenemodel_list);
		titleText = (TextView) findViewById(R.id.title);
		levelStack = new ArrayList<ArrayList<Attachment>>();
		titles = new ArrayList<String>();
		runningTasks = new ArrayList<AsyncTask>();
		subscribeTasks = new ArrayList<AsyncTask>();
		loadingViews = new ArrayList<View>();
	}

	/**
	 * readEntity runs after initViews because it writes into titles and titleText, which initViews
	 * creates and binds.
	 */
	private void initData() {
		readEntity();
		currentItems = new ArrayList<Attachment>();
		handler = new SceneMessageHandler(this);
		subscribeStore = new SubscribeStore(handler);
		homeManager = new WeiboHomeManager(handler);
		new WeiboDetailTask(homeManager,contentId).execute();
		sceneList.setOnItemClickListener(itemListener);
		backButton.setOnClickListener(backListener);
	}

	private View.OnClickListener backListener = new SceneBackClickListener(this);
	
	private AdapterView.OnItemClickListener itemListener = new SceneItemClickListener(this);

	private void readEntity() {
		Intent intent = getIntent();
		NewsItem homeEntity = (NewsItem) intent
				.getSerializableExtra("homeEntity");
		// Only a pubDate of "r" sets the id and title. Otherwise contentId stays 0 and the detail
		// task is still started with 0.
		if (homeEntity.getPubDate().equals("r")) {
			contentId = homeEntity.getArticleId();
			title = homeEntity.getTitle();
			titles.add(title);
			titleText.setText(title);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// walk backwards so removing entries does not skip any
			for (int i = runningTasks.size() - 1; i >= 0; i--) {
				runningTasks.get(i).cancel(true);
				runningTasks.remove(i);
				// Tasks and loading rows are paired by index. A task past the end of loadingViews
				// is only cancelled.
				if(i<loadingViews.size()){
					View view = loadingViews.get(i);
					view.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
					view.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
					loadingViews.remove(i);
				}
			}
			finish();
		}
		// Returns false without calling super, so every key is reported as unhandled.
		return false;
	}

	/**
	 * Empties the given list from the end, showing each row's indicator again and hiding its
	 * progress bar.
	 */
	final void restoreViews(ArrayList<View> views) {
		for (int i = views.size() - 1; i >= 0; i--) {
			View view = views.get(i);
			view.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
			view.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
			views.remove(i);
		}
	}
}
