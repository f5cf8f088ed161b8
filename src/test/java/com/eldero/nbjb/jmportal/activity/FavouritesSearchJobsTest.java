/*
 * End-to-end tests of the favourites screens and the search screens against the local
 * PortalServer, whose archive answers supply the texts the assertions expect. setUp starts the
 * server, empties the collection table and builds HometabActivity. Tests then open screens through
 * AppDriver, click views, and read the activities' package-visible fields. Waiting uses until,
 * which keeps settling the main looper and background work until a condition holds or its rounds
 * run out.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.SearchPagerAdapter;
import com.eldero.cache.AppConfig;
import com.eldero.cache.FileUtil;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.platform.util.FileCache;
import com.eldero.stub.server.PortalServer;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 9: favourites (J14: Collection, CollectionContent) and search (J15: MainSearch, MainsearchContent). The
 * stand-in's archive holds 25 weather reports (ids 2001.., "天气预报第N期", N=1 newest) that only search finds.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesSearchJobsTest {

	/**
	 * The field is static because the static collect helper builds links from it, and setUp sets
	 * it again for each test.
	 */
	private static String base;
	private Activity tabs;
	private CollectionDao dao;

	@Before
	public void setUp() throws Exception {
		base = PortalServer.start();
		new AppConfig();
		dao = new CollectionDao(RuntimeEnvironment.getApplication());
		dao.clearCollections(); // the app's database helper outlives a test
		tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
	}

	/** Collects reports n..1 as Content does (id, title, summary, time in ms, link), the newest last. */
	private static void collect(int n) throws InterruptedException {
		for (int i = n; i >= 1; i--) {
			ArticleDetail d = new ArticleDetail();
			d.setHeadline(String.valueOf(2000 + i));
			d.setSubhead("天气预报第" + i + "期");
			d.setVideoUrl("气象台发布第" + i + "期一周天气预报。");
			// Report i is dated (i - 1) days before 1710000000000 ms, so report 1 is the newest.
			// For example, report 3 gets 1710000000000 - 172800000.
			d.setShareUrl(String.valueOf(1710000000000L - (i - 1) * 86400000L));
			// For example, report 1 links to base + "search/article?id=2001", the page the
			// reader's original-text button opens.
			d.setCategory(base + "search/article?id=" + (2000 + i));
			new WeiboFacade().addCollection(d);
			Thread.sleep(2); // the time stored is the wall clock's
		}
	}

	/** Lets the app work until a condition holds (at most 20 s). */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// The loop runs 200 rounds of 100 ms each and stops early once done holds. If done never
		// holds it returns quietly, and the caller's assertion then fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			AppDriver.settle(100);
		}
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Shares, picking Sina in ShareHelper's dialog; returns the title ShareActivity gets. */
	private static String sharedTitle(Activity from, View shareButton) {
		shareButton.performClick();
		// Item 0 is the first share target in the dialog's list. The click starts the next
		// activity with the title in a bundle extra named "bundle".
		dialog().getListView().performItemClick(null, 0, 0);
		return shadowOf(from).getNextStartedActivity().getBundleExtra("bundle").getString("title");
	}

	private static String page(WebView web) {
		// Reads the HTML last passed to loadDataWithBaseURL on that WebView.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	// ---- J14 ----

	@Test
	public void collectionListsFavouritesNewestFirstTwentyAPageElseTheEmptyState() throws Exception {
		// Because setUp emptied the table, the first visit shows the empty-state text.
		Activity empty = AppDriver.tab(tabs, "collection");
		assertTrue(AppDriver.texts(empty.getWindow().getDecorView()).contains("您还没有收藏文章"));

		collect(21);
		// A new tab activity is started so that it reads the 21 favourites just stored.
		Activity collection = AppDriver.tab(tabs, "collection");
		ListView list = list(collection, R.id.collection_list);
		// The first page holds 20 of the 21 favourites, so a footer for more is added.
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(21, list.getAdapter().getCount()); // 20 and "more"
		// Report 1 was collected last, so it heads the list.
		assertEquals("天气预报第1期", AppDriver.texts(list).get(0));
		assertFalse(AppDriver.texts(collection.getWindow().getDecorView()).contains("您还没有收藏文章"));

		((Collection) collection).footView.performClick();
		AppDriver.settle(200);
		// Once page 2 is loaded, nothing is left and the footer is removed. Index 20 holds report
		// 21, the oldest insert, whose title getPhone reads back.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("天气预报第21期", ((Collection) collection).collections.get(20).getPhone());
	}

	@Test
	public void favouriteOpensInCollectionContentWithUncollectShareAndComments() throws Exception {
		collect(2);
		// report 2's body is cached already: it is read from there, report 1's from the stand-in
		new FileCache().saveCache("<html><div><font style='font-size:12px;color:gray;'></font></div>缓存正文</html>",
				new File(FileUtil.getArticleHtmlPath(0, "2002")).getParent(), "2002.html");
		Activity collection = AppDriver.tab(tabs, "collection");
		ListView list = list(collection, R.id.collection_list);
		// Row 1 is report 2, so the reader opens at pager index 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		CollectionContent content = (CollectionContent) AppDriver.next(collection);
		// The page's HTML is read only after its flag in pageFlags is set.
		until(() -> content.pageFlags.get(1));
		assertEquals(1, content.contentPager.getCurrentItem());
		assertTrue(page(content.pagerAdapter.getCurrentView()).contains("缓存正文"));
		content.contentPager.setCurrentItem(0);
		until(() -> content.pageFlags.get(0));
		assertTrue(page(content.pagerAdapter.getCurrentView()).contains("本周以多云为主"));

		// The first click removes favourite 2001, the page shown after switching to index 0, and
		// the second click adds it back.
		content.collectButton.performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dao.isCollected("2001"));
		content.collectButton.performClick();
		assertTrue(dao.isCollected("2001"));

		// Share and comment both carry the title of the page shown, report 1.
		assertEquals("天气预报第1期", sharedTitle(content, content.findViewById(R.id.content_share)));
		content.findViewById(R.id.content_comment).performClick();
		assertEquals("天气预报第1期", shadowOf(content).getNextStartedActivity().getStringExtra("infotitle"));
	}

	@Test
	public void aFavouriteKeptWithoutItsTimeOpens() throws Exception {
		ArticleDetail d = new ArticleDetail();
		d.setHeadline("2001");
		d.setSubhead("天气预报第1期");
		// An empty time string must not stop the reader from opening and loading the body from the
		// server.
		d.setShareUrl("");
		new WeiboFacade().addCollection(d);
		Activity collection = AppDriver.tab(tabs, "collection");
		list(collection, R.id.collection_list).performItemClick(null, 0, 0);
		CollectionContent content = (CollectionContent) AppDriver.next(collection);
		until(() -> content.pageFlags.get(0));
		assertTrue(page(content.pagerAdapter.getCurrentView()).contains("本周以多云为主"));
	}

	@Test
	public void longPressDeletesAFavouriteOnlyAfterConfirmation() throws Exception {
		collect(1);
		Activity collection = AppDriver.tab(tabs, "collection");
		ListView list = list(collection, R.id.collection_list);

		list.getChildAt(0).performLongClick();
		// The negative button cancels, so the favourite stays.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(dao.isCollected("2001"));

		list.getChildAt(0).performLongClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling lets the list reload after the deletion before the empty state is checked.
		AppDriver.settle(200);
		assertFalse(dao.isCollected("2001"));
		assertEquals(0, ((Collection) collection).collections.size());
		assertTrue(AppDriver.texts(collection.getWindow().getDecorView()).contains("您还没有收藏文章"));
	}

	@Test
	public void longPressOnAFavouriteDoesNotOpenIt() throws Exception {
		collect(1);
		Activity collection = AppDriver.tab(tabs, "collection");
		ListView list = list(collection, R.id.collection_list);
		// A real down and up sequence, unlike performLongClick, also checks that the press does
		// not turn into a click that opens the article.
		AppDriver.longPress(list, list.getChildAt(0));
		assertTrue(dialog().isShowing());
		assertNull(shadowOf(collection).getNextStartedActivity());
	}

	@Test
	public void aSecondFullPageOfFavouritesKeepsOneMoreRow() throws Exception {
		// Forty favourites make two full pages of 20. After page 2 loads, the footer stays,
		// because a full page may have more behind it.
		collect(40);
		Collection collection = (Collection) AppDriver.tab(tabs, "collection");
		collection.footView.performClick();
		AppDriver.settle(200);
		assertEquals(1, list(collection, R.id.collection_list).getFooterViewsCount());
	}

	@Test
	public void favouriteDroppedMeanwhileIsGoneOnReturn() throws Exception {
		collect(1);
		// The screen is built directly rather than through the tab host, so that pause and resume
		// can be driven.
		ActivityController<Collection> collection = Robolectric.buildActivity(Collection.class).setup();
		collection.pause();
		dao.deleteCollection("2001"); // uncollected in the reader
		// On resume the list must read the table again, so the row deleted while paused is gone.
		collection.resume();
		AppDriver.settle(100);
		assertEquals(0, AppDriver.texts(list(collection.get(), R.id.collection_list)).size());
	}

	// ---- J15 ----

	/** MainSearch with an engine picked in its popup (link_text: the portal, 2: Google, 3: Baidu, 4: 360). */
	private static MainSearch search(MainSearch screen, int engine, String keyword) throws Exception {
		// A null screen builds a new MainSearch, and passing one back runs a second search on the
		// same screen.
		if (screen == null) {
			screen = Robolectric.buildActivity(MainSearch.class).setup().get();
		}
		screen.findViewById(R.id.xuan).performClick();
		// The popup opened by the xuan view is read from the application's latest popup window,
		// and engine is the id of the view clicked in it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(engine).performClick();
		((EditText) screen.findViewById(R.id.search_et)).setText(keyword);
		screen.searchButton.performClick();
		MainSearch s = screen;
		if (engine == R.id.link_text) {
			// Only a portal search waits, until the search button is clickable again. The other
			// engines load a WebView, and the method returns at once.
			until(() -> s.searchButton.isClickable());
		}
		return screen;
	}

	@Test
	public void portalSearchListsMatchesTwentyAPage() throws Exception {
		MainSearch search = search(null, R.id.link_text, "天气");
		ListView list = list(search, R.id.mainsearchlist);
		assertEquals(21, list.getAdapter().getCount()); // 20 and the footer
		assertEquals(View.VISIBLE, search.footView.getVisibility());
		assertEquals("天气预报第1期", AppDriver.texts(list).get(0));

		search.footView.performClick();
		until(() -> !search.loadingMore);
		// Page 2 adds the remaining 5 results, so 25 rows plus the footer make 26. With no more
		// results, the footer is hidden.
		assertEquals(26, list.getAdapter().getCount());
		assertEquals("天气预报第25期", search.pageItems.get(24).getTitle());
		assertEquals(View.GONE, search.footView.getVisibility());
	}

	@Test
	public void resultOpensInMainsearchContentWithCollectShareLinkCommentsAndMoreAtTheEndForTheList() throws Exception {
		MainSearch search = search(null, R.id.link_text, "天气");
		ListView list = list(search, R.id.mainsearchlist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(search).getNextStartedActivity();
		// The intent is passed through a Parcel first, so the reader gets copies of the extras, as
		// on a device.
		MainsearchContent content = (MainsearchContent) AppDriver.start(AppDriver.parcelled(open));
		until(() -> content.checkedList.get(0));
		ViewPager pager = content.viewPager;
		assertTrue(page(((SearchPagerAdapter) pager.getAdapter()).getCurrentWebView()).contains("天气预报第1期"));

		content.collectButton.performClick();
		assertTrue(dao.isCollected("2001"));
		assertEquals("天气预报第1期", sharedTitle(content, content.findViewById(R.id.content_share)));
		content.findViewById(R.id.content_oritext).performClick();
		assertEquals(base + "search/article?id=2001", shadowOf(content).getNextStartedActivity().getDataString());
		content.findViewById(R.id.content_comment).performClick();
		assertEquals("天气预报第1期", shadowOf(content).getNextStartedActivity().getStringExtra("infotitle"));

		pager.setCurrentItem(19); // the last of page 1: page 2 is loaded
		until(() -> content.canLoadMore);
		assertEquals(25, pager.getAdapter().getCount());
		content.findViewById(R.id.content_back).performClick(); // the list takes the results read back
		// The reader's result is handed back by hand, parcelled like the request, and the list
		// takes all 25 results read.
		shadowOf(search).receiveResult(open, shadowOf(content).getResultCode(), AppDriver.parcelled(shadowOf(content).getResultIntent()));
		assertEquals(25, search.pageItems.size());
	}

	@Test
	@Config(shadows = ReaderJobsTest.LoadThread.class)
	public void aResultIsPutIntoItsPageOnTheMainThread() throws Exception {
		ReaderJobsTest.LoadThread.last = null;
		MainSearch search = search(null, R.id.link_text, "天气");
		ListView list = list(search, R.id.mainsearchlist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		MainsearchContent content = (MainsearchContent) AppDriver.start(AppDriver.parcelled(shadowOf(search).getNextStartedActivity()));
		until(() -> content.checkedList.get(0));
		assertEquals(Looper.getMainLooper().getThread(), ReaderJobsTest.LoadThread.last);
	}

	@Test
	public void otherEnginesLoadTheirPageForTheKeyword() throws Exception {
		MainSearch search = null;
		int[] engines = { R.id.link_text2, R.id.link_text3, R.id.link_text4 };
		String[] urls = { "http://www.google.com.hk/search?q=", "http://www.baidu.com/s?wd=", "http://www.so.com/s?q=" };
		for (int i = 0; i < 3; i++) {
			search = search(search, engines[i], "侨乡");
			WebView web = (WebView) search.findViewById(R.id.mainsearchwebview);
			// The keyword is appended UTF-8 URL-encoded: 侨乡 becomes %E4%BE%A8%E4%B9%A1.
			assertEquals(urls[i] + "%E4%BE%A8%E4%B9%A1", shadowOf(web).getLastLoadedUrl());
			assertTrue(web.isShown());
		}
	}

	@Test
	public void enginesArePickedOnAScreen600PixelsWide() throws Exception {
		// A phoneWidth of 600 in the mainSearch preferences changes the screen width MainSearch
		// uses, and picking an engine must still work.
		RuntimeEnvironment.getApplication().getSharedPreferences("mainSearch", 0).edit().putInt("phoneWidth", 600).commit();
		MainSearch search = search(null, R.id.link_text3, "侨乡");
		assertTrue(((WebView) search.findViewById(R.id.mainsearchwebview)).isShown());
	}

	@Test
	public void aFailedLoadMoreLeavesTheNextSearchOnlyItsOwnResults() throws Exception {
		MainSearch search = search(null, R.id.link_text, "天气");
		Object address = AppDriver.backend("http://127.0.0.1:9/"); // the backend out of reach
		try {
			search.footView.performClick();
			AppDriver.settle(1000);
		} finally {
			// The address is restored in finally, so later searches reach the server even if the
			// click throws.
			AppDriver.backend(address);
		}
		search(search, R.id.link_text, "天气");
		// The new search starts from its own first page instead of adding to the earlier results,
		// so exactly 20 remain.
		assertEquals(20, search.pageItems.size());
	}

	@Test
	public void emptyKeywordIsRefusedAndNoMatchShowsTheEmptyResult() throws Exception {
		MainSearch search = search(null, R.id.link_text, "");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		// searching stays false, so the refused search does not block the next one.
		assertFalse(search.searching);

		search(search, R.id.link_text, "火星");
		assertEquals("未能检索到任何信息", ShadowToast.getTextOfLatestToast());
		// A keyword with no match leaves no results and brings back the hint text.
		assertEquals(0, search.pageItems.size());
		List<String> texts = AppDriver.texts(search.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("输入关键字搜索全站文章"));
	}
}
