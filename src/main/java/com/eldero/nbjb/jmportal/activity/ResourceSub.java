/*
 * Shows a paged list of subscribable resources, with a side list of sites when the stored site
 * mode is 1. onCreate wires the views, and readIntent runs inside initViews, so the channel and
 * source fields are set before initSortList and before initData starts the first
 * SubscribeFetchTask. The fetch holder is built around the activity's handler. Later pages come
 * from loadMore, which advances currentPage and stops the footer taking clicks. onResume downloads
 * the home layout info again and rebuilds the site list when in multi-site mode.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.cache.AppConfig;
import com.eldero.cache.AppState;
import com.eldero.model.entity.AppVersion;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.splash.HomeLayoutManager;
import com.eldero.model.splash.SubscribeFetchTask;
import com.eldero.model.splash.SubscribeHolder;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceSub extends BaseActivity {

	private ListView resourceList;
	private Handler handler;
	TextView footText;
	ProgressBar footProgress;
	View loadMoreView;
	SubscribeHolder subscribeHolder;
	com.eldero.android.base.jmportal.adapter.ResourceSubAdapter subAdapter;
	ProgressBar loadingView;
	ArrayList<SubEntity> resources;
	private String fromType;
	private int channelId;
	private ImageView backImage;
	EditText searchText;
	private TextView sortTitle;
	int pageNo = 1;
	private int currentPage = 1;
	boolean firstPage = true;
	int sourceType;
	int channelType;
	/**
	 * Items asked for per request, parsed to 13.
	 */
	int pageSize = Integer.parseInt("13");
	private SharedPreferences prefs;
	private int siteMode;
	private ListView sortList;
	ArrayList<AppVersion> siteList;
	SiteListAdapter sortAdapter;
	/**
	 * Row position treated as the chosen site; updateSortItemStyle compares each row against it.
	 */
	int selectedIndex = 0;
	ArrayList<SubEntity> subItems;
	/**
	 * When filterType is "1", loadMore sends filterId as an extra fetch argument; any other value
	 * sends an empty string.
	 */
	String filterType;
	int filterId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resourcesub);
		AppState.active = true;
		initViews();
		initSortList();
		initData();
	}

	public void initViews() {
		resourceList = (ListView) findViewById(R.id.resourcesublist);
		sortList = (ListView) findViewById(R.id.ressort_sortlist);
		searchText = (EditText) findViewById(R.id.ressort_search_text);
		backImage = (ImageView) findViewById(R.id.backimage);
		loadingView = (ProgressBar) findViewById(R.id.res_pro);
		sortTitle = (TextView) findViewById(R.id.res_sort_text);
		initFooter();
		readIntent();
	}

	private void initSortList() {
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		siteMode = prefs.getInt("booksites", 0);// 1:多站 0：单站
		if (siteMode == 1) {
			String json = null;

			// The site list comes from a cached JSON text file under the splash path, not from the
			// network.
			String jsonPath = AppConfig.splashJsonPath + "/json.txt";
			json = new FileCache().readText(jsonPath);

			// A missing or empty file builds nothing and leaves the list's visibility as the
			// layout set it.
			if (json != null && !"".equals(json)) {
				siteList = new ArrayList<AppVersion>();
				JSONObject obj;
				try {
					obj = new JSONObject(json);
					// Each "site" object is carried in an AppVersion: siteId goes to versionCode,
					// siteLogoUrl to versionName, siteName to downloadUrl and siteAbout to
					// changelog.
					JSONArray array = obj.getJSONArray("site");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							AppVersion version = new AppVersion();
							JSONObject object = new JSONObject(array.get(i)
									.toString());
							version.setVersionCode(object.getInt("siteId"));
							version.setVersionName(object
									.getString("siteLogoUrl"));
							version.setDownloadUrl(object.getString("siteName"));
							version.setChangelog(object.getString("siteAbout"));
							siteList.add(version);
						}
					}

				} catch (JSONException e) {
					// A parse error stops the loop, but the sites read so far stay in siteList and
					// the list is still shown.
					e.printStackTrace();
				}
				sortList.setVisibility(View.VISIBLE);
				sortAdapter = new SiteListAdapter(this, siteList);
				sortList.setAdapter(sortAdapter);
				sortList.setOnItemClickListener(sortClickListener);
			}
		} else {
			sortList.setVisibility(View.GONE);
		}

	}

	private AdapterView.OnItemClickListener sortClickListener = new SubCategoryClickListener(this);

	/**
	 * Expects a TextView row. For example, with selectedIndex 2, row 2 gets the selected
	 * background and white text, and every other row gets the normal background and gray text.
	 */
	final void updateSortItemStyle(View v, int position) {
		if (selectedIndex != position) {
			v.setBackgroundResource(R.drawable.father_nomal);
			((TextView) v).setTextColor(Color.GRAY);
		} else {
			v.setBackgroundResource(R.drawable.father_select);
			((TextView) v).setTextColor(Color.WHITE);
		}
	}

	public void initData() {
		// Paging restarts at page 1 each time the data is set up.
		currentPage = 1;
		handler = new SearchResultHandler(this);
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		resourceList.setCacheColorHint(0);
		subItems = new ArrayList<SubEntity>();
		resources = new ArrayList<SubEntity>();
		subscribeHolder = new SubscribeHolder(handler);
		// Without a network only a toast is shown, and the adapter is still attached to the empty
		// list.
		if (NetworkUtil.isNetworkAvailable(context)) {
			loadingView.setVisibility(View.VISIBLE);
			// The first request uses pageNo (1) and the "changSiteId" argument, while loadMore
			// sends an empty string in that place.
			new SubscribeFetchTask(subscribeHolder, sourceType + "", pageNo,
					"", pageSize, "changSiteId", "", channelType).execute();
		} else {
			Toast.makeText(this, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
		}
		subAdapter = new com.eldero.android.base.jmportal.adapter.ResourceSubAdapter(
				subItems, this,channelId, handler);
		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		resourceList.addFooterView(loadMoreView);
		resourceList.setAdapter(subAdapter);

		Bundle data = new Bundle();
		data.putString("from", fromType);
		// The back image and the title share one navigation key and bundle, so both carry the
		// origin stored in fromType.
		backImage.setOnClickListener(new NavClickListener("ressub", this, data));
		sortTitle.setOnClickListener(new NavClickListener("ressub", this, data));
		resourceList.setOnItemClickListener(itemClickListener);

	}

	private AdapterView.OnItemClickListener itemClickListener = new SubItemClickListener(this);

	private void readIntent() {
		Intent intent = getIntent();
		fromType = intent.getStringExtra("from");// origin
		// "home" fixes channelId at 129 and sourceType at 0. "channel" reads the channel id
		// (default 1) and type (default 2) and sets sourceType to 2. Any other value leaves the
		// int defaults of 0.
		if ("home".equals(fromType)) {
			channelId = Integer.parseInt("129");
			sourceType = 0;
		} else if (fromType.equals("channel")) {
			channelId = intent.getIntExtra("mChannelId", 1);
			channelType = intent.getIntExtra("channelType", 2);
			sourceType = 2;
		}
	}

	private void initFooter() {
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.ressub_footview, null);
		footProgress = (ProgressBar) loadMoreView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) loadMoreView.findViewById(R.id.footTV01);
		loadMoreView.setOnClickListener(new ShowSearchClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The soft keyboard is hidden before finishing so it does not stay on screen, and the key
		// is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing offline. currentPage is raised before the request, so the first call asks for
	 * page 2, and the footer takes no more clicks while the request is out.
	 */
	final void loadMore() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			currentPage++;
			loadMoreView.setClickable(false);
			if ("1".equals(filterType)) {
				new SubscribeFetchTask(subscribeHolder, sourceType + "",
						currentPage, "", pageSize, "", filterId + "",
						channelType).execute();
			} else {
				new SubscribeFetchTask(subscribeHolder, sourceType + "",
						currentPage, "", pageSize, "", "", channelType)
						.execute();
			}
		}
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so in multi-site mode the site list is built once more
		// on start.
		if(siteMode == 1){
			new HomeLayoutManager().downloadInfo(1);
			initSortList();
		}
		super.onResume();
	}

}
