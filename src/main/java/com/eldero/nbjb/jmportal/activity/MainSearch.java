/*
 * Search screen that either runs the app's own search ("QWJS") into a paged list or loads the
 * keyword into a WebView for an external engine. search picks which view is visible and then
 * starts either a SearchTask on searchModel or a URL load. loadMore fetches further list pages by
 * pageIndex, guarded by loadingMore. The static searchEngine holds the engine choice and
 * updateFilterIcon shows it; results returned by the reader replace pageItems in place.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.cache.AppState;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.splash.ArticleCache;
import com.eldero.model.splash.SearchTask;
import com.eldero.nbjb.jmportal.activity.helper.SearchHelper;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 搜索结果显示界面。
 */
public class MainSearch extends BaseActivity {

	private Button backButton;
	private ImageButton filterButton;
	Button searchButton;
	ListView resultListView;
	private EditText keywordEdit;
	private ArticleCache searchModel;
	private Handler handler;
	View footView;
	TextView footText;
	ProgressBar footProgress;
	com.eldero.android.base.jmportal.adapter.SearchListAdapter resultAdapter;
	boolean searching;
	boolean loadingMore;
	ArrayList<SearchEntity> searchResults;
	/**
	 * resultAdapter is built over this list; code here only edits it in place and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<SearchEntity> pageItems = new ArrayList<SearchEntity>();
	/**
	 * Page passed by search; nothing in this class changes it from 1.
	 */
	private int pageNumber = 1;
	/**
	 * Text as typed at the last search; search sends it trimmed, while loadMore sends it as
	 * stored.
	 */
	String keyword = "";
	/**
	 * Static, so the chosen engine outlives this activity; "QWJS", "Google", "baidu" and "360" are
	 * the values this class acts on.
	 */
	public static String searchEngine="QWJS";
	/**
	 * Page last requested for the list: search resets it to 1, loadMore increments it, and the
	 * reader's "count" extra can restore it.
	 */
	int pageIndex = 1;
	SearchHelper searchHelper;
	RelativeLayout progressLayout;
	ImageView backImage;
	TextView backText;
	private WebView webView;

	private View.OnClickListener backClickListener = new SearchBackClickListener(
			this);
	private View.OnClickListener searchClickListener = new SearchEngineClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new MainSearchItemClickListener(
			this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearch);
		AppState.foreground = true;
		initViews();
		setupListeners();
		searchHelper = new  SearchHelper(this);
		searchHelper.initViews();
	}

	/**
	 * 初始化界面内用到的相关控件。
	 */
	public void initViews() {
		backButton = (Button) findViewById(R.id.searchback);
		filterButton = (ImageButton) findViewById(R.id.xuan);
		searchButton = (Button) findViewById(R.id.searchBtn);
		resultListView = (ListView) findViewById(R.id.mainsearchlist);
		keywordEdit = (EditText) findViewById(R.id.search_et);
		progressLayout = (RelativeLayout) findViewById(R.id.proRelLayout);
		backImage = (ImageView) findViewById(R.id.mainsearch_back);
		backText = (TextView) findViewById(R.id.mainsearch_back_text);
		webView = (WebView) findViewById(R.id.mainsearchwebview);
		searchModel = new ArticleCache();
		initFootView();
	}

	/**
	 * 设置适配器，为搜索ImageView属性设置单机事件处理器，为列表设置项目单机事件处理器。
	 */
	public void setupListeners() {

		resultAdapter = new com.eldero.android.base.jmportal.adapter.SearchListAdapter(pageItems, this);
		resultAdapter.notifyDataSetChanged();
		// The footer is attached before setAdapter but stays hidden.
		footView.setVisibility(View.GONE);
		resultListView.addFooterView(footView);
		resultListView.setAdapter(resultAdapter);
		resultListView.setCacheColorHint(0);
		backImage.setVisibility(View.VISIBLE);
		backText.setVisibility(View.VISIBLE);
		handler = new MainSearchHandler(this);

		// Shows the icon for the engine remembered in searchEngine.
		updateFilterIcon();

		backButton.setOnClickListener(this.backClickListener);
		searchButton.setOnClickListener(this.searchClickListener);
		resultListView.setOnItemClickListener(this.itemClickListener);
		filterButton.setOnClickListener(new SearchButtonClickListener(this));

	}

	/**
	 * 加载更多时使用的FooterView。
	 */
	private void initFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new SearchMoreClickListener(this));
	}

	/**
	 * 加载更多数据。
	 */
	final void loadMore() {
		// Runs only with network and when no load is in flight; both failure cases land in the
		// else branch and show the network toast.
		if (NetworkUtil.isNetworkAvailable(this) && !loadingMore) {
			loadingMore = true;
			// Disabled so the footer cannot queue a second page request.
			footView.setClickable(false);
			// Right after a search pageIndex is 1, so the first tap asks for page 2.
			pageIndex++;
			new SearchTask(searchModel, keyword, pageIndex, handler)
					.execute();
		} else {
			Toast.makeText(this, "您的网络不通请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	// 通过跳转的页面得到数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			if (data != null) {
				String result = data.getStringExtra("result");
				if ("readok".equals(result)) {
					ArrayList<SearchEntity> list = (ArrayList<SearchEntity>) data
							.getSerializableExtra("infolist");
					// Keeps the current page when "count" is missing.
					pageIndex = data.getIntExtra("count", pageIndex);
					pageItems.clear();
					pageItems.addAll(list);
					resultAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 发起搜索任务。
	 */
	public void search(String stype) {
		// Starts a new search of type stype: clears old results, shows the progress layout and
		// switches between the list and the WebView.
		searching = true;

		if (NetworkUtil.isNetworkAvailable(this)) {

			pageIndex = 1;
			keyword = keywordEdit.getText().toString();
			// A keyword of only spaces is rejected, and searching is cleared again.
			if (keyword.trim().equals("")) {
				Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show();
				searching = false;
			} else {
				searchButton.setClickable(false); // 去除控件的点击事件
				pageItems.clear(); // 删除列表中的内容
				footView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				backImage.setVisibility(View.INVISIBLE);
				backText.setVisibility(View.INVISIBLE);
				if ("QWJS".equals(stype)) {
					webView.setVisibility(View.INVISIBLE);
					resultListView.setVisibility(View.VISIBLE);
					// QWJS requests page pageNumber, which stays 1, with the trimmed keyword;
					// pageIndex was reset to 1 above, so loadMore continues at page 2.
					new SearchTask(searchModel, keyword.trim(),pageNumber, handler)
							.execute();// 正常搜索操作
				}else {
					resultListView.setVisibility(View.INVISIBLE);
					webView.setVisibility(View.VISIBLE);
					// An external engine's URL is its prefix from ApiUrls plus the trimmed keyword
					// encoded by Uri.encode, so "a b" becomes "a%20b". A stype outside these three
					// names shows the WebView without loading anything.
					if ("Google".equals(stype)) {
						String url = ApiUrls.getInstance().getSearchEngineCode(stype);
						String urlsite=url+Uri.encode(keyword.trim());
						webView.loadUrl(urlsite);
					}if ("baidu".equals(stype)) {
						String url = ApiUrls.getInstance().getSearchEngineCode(stype);
						String urlsite=url+Uri.encode(keyword.trim());
						webView.loadUrl(urlsite);
					}if ("360".equals(stype)) {
						String url = ApiUrls.getInstance().getSearchEngineCode(stype);
						String urlsite=url+Uri.encode(keyword.trim());
						webView.loadUrl(urlsite);
					}
				}
				// These settings and the client are applied after the branch, on every search
				// including QWJS.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.setWebViewClient(new SearchWebViewClient(this));

						}
		} else {
			Toast.makeText(this, "您的网络不通请检查网络", Toast.LENGTH_SHORT).show();
			searching = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch on the activity closes the helper's popup before normal handling.
		searchHelper.dismissPopup();
		return super.onTouchEvent(event);
	}
	private void updateFilterIcon() {
		// The checks are separate ifs; an engine name outside the four leaves the background as it
		// was.
		if ("QWJS".equals(searchEngine)) {
			filterButton.setBackgroundResource(R.drawable.xuanqwjs);

		} if ("Google".equals(searchEngine)) {
			filterButton.setBackgroundResource(R.drawable.xuangoogle);

		}if ("baidu".equals(searchEngine)) {
			filterButton.setBackgroundResource(R.drawable.xuanbaidu);

		}if ("360".equals(searchEngine)) {
			filterButton.setBackgroundResource(R.drawable.xuansanliuling);

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and leaves the screen only when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
