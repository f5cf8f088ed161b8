/*
 * Robolectric tests drive the home screen and the screens around it against a stub portal started
 * before each test: the paged Home grid and its long-press menu, channel and whole-home ordering,
 * a forced refresh that times out, channels loaded without an order, the interactive web page and
 * the about screen's update check. Most tests build Home through home(), which seeds a preference,
 * starts the tab host and launches Home from the intent of its "home" tab, then waits for the
 * backend load. The grid, click and longPress helpers act on the page the ViewPager shows. The
 * opened helper takes the next started activity off the shadow's queue, so each tap is checked by
 * exactly one opened call, in order.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.AppState;
import com.eldero.model.config.ChannelResourceParser;
import com.eldero.model.dao.ChannelResourceDao;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.platform.util.HttpClient2;
import com.eldero.stub.server.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7, J5–J7, J19, J25: the home grid and its management, channel order, the interactive page, about and update. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartupJobsTest.TabIndicators.class)
public class HomeJobsTest {

	/**
	 * Base URL returned by the stub server; the interactive page's expected URLs are built from
	 * it.
	 */
	private String base;
	/**
	 * Set by home(); later steps switch its tabs and take the setting screen from it.
	 */
	private TabActivity tabs;
	/**
	 * Kept so a test can pause and resume Home as leaving and returning to its tab would.
	 */
	private ActivityController<Home> homeController;

	@Before
	public void setUp() throws Exception {
		// The database is reset before the server starts, so each test begins from the same
		// subscriptions. AppConfig is constructed only for its side effects; the instance is
		// discarded.
		AppDriver.freshDatabase();
		base = PortalServer.start();
		new AppConfig();
	}

	/** The tabs, and Home in its tab as the user first sees it, filled from the backend (search shown as Splash set it). */
	private Home home() throws Exception {
		// Home starts here without Splash, so the jsearch flag is written to the Weimenhui
		// preferences first; commit, not apply, makes it visible before Home reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0).edit().putInt("jsearch", 1).commit();
		tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
		// Taking the intent from the tab spec tagged "home" gives Home exactly the extras its tab
		// would give it.
		Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("home")).getContentAsIntent();
		// setup() takes Home through create, start and resume.
		homeController = Robolectric.buildActivity(Home.class, intent).setup();
		// Gives Home's backend load time to finish before any grid is read.
		AppDriver.settle(3000);
		return homeController.get();
	}

	/** The grid of the page shown. */
	private static GridView grid(Activity home) {
		// The shown page is the child whose left edge equals the pager's scroll offset. Page 0
		// sits at left 0 and matches scrollX 0; after setCurrentItem(1) scrollX is one page width,
		// which matches the second grid's left.
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (GridView) pager.getChildAt(i);
			}
		}
		// An AssertionError makes the calling test fail rather than error.
		throw new AssertionError("no page shown");
	}

	private static List<String> titles(Activity home) {
		return AppDriver.texts(grid(home));
	}

	/**
	 * Matches by the adapter's NewsItem title, so it reaches tiles whose text titles() does not
	 * list, such as 政务微博 and 网上调查. The view passed is the child at position minus the first
	 * visible position, and the position also serves as the id.
	 */
	private static void click(Activity home, String title) {
		GridView grid = grid(home);
		for (int i = 0; i < grid.getCount(); i++) {
			if (title.equals(((NewsItem) grid.getAdapter().getItem(i)).getTitle())) {
				grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
				return;
			}
		}
		throw new AssertionError(title + " not on the page");
	}

	/** Holds a finger on the tile until the menu comes up; returns the menu. */
	private static AlertDialog longPress(Activity home, String title) throws Exception {
		GridView grid = grid(home);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (AppDriver.texts(tile).contains(title)) {
				AppDriver.longPress(grid, tile);
				return shown();
			}
		}
		throw new AssertionError(title + " not shown");
	}

	/**
	 * The cast fails if the last dialog shown is not an AlertDialog.
	 */
	private static AlertDialog shown() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads the dialog's whole window, so the list holds title, message, items and buttons in
	 * layout order, e.g. "退出", "确定要退出吗？", "确定", "取消".
	 */
	private static List<String> texts(AlertDialog dialog) {
		return AppDriver.texts(dialog.getWindow().getDecorView());
	}

	private static void press(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		// The pause lets work that the button's handler posts run before the next check.
		AppDriver.settle(500);
	}

	private static Intent opened(Activity from, Class<?> screen) {
		// A missing start gives null here, and the next line then throws NullPointerException
		// rather than a readable assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeShowsTheSubscriptionsInPagesOfSixAndOpensEachKind() throws Exception {
		Home home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		// Two pages: six tiles on the first and the "+" tile alone on the second.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(6, grid(home).getCount());
		// Four titles are drawn while the adapter holds six entries.
		assertEquals(Arrays.asList("江门要闻", "侨乡风光", "新闻", "官方微博"), titles(home));

		click(home, "新闻");
		assertEquals("other", opened(home, Infolist.class).getStringExtra("from"));
		click(home, "政务微博");
		assertEquals("weiboChannel", opened(home, Infolist.class).getStringExtra("from"));
		click(home, "侨乡风光");
		assertEquals("侨乡风光", ((NewsItem) opened(home, SceneModel.class).getSerializableExtra("homeEntity")).getTitle());
		click(home, "网上调查");
		Intent hudong = opened(home, WebViewHuDong.class);
		// The extra key "resouceId" is spelled exactly as Home writes it.
		assertEquals(base + "hudong", hudong.getStringExtra("url"));
		assertEquals(105, hudong.getIntExtra("resouceId", 0));
		click(home, "官方微博");
		assertEquals("weibo", opened(home, Infolist.class).getStringExtra("from"));
		// Jumping without smooth scroll moves scrollX at once, so grid() finds page 1 after the
		// short settle.
		pager.setCurrentItem(1, false);
		AppDriver.settle(300);
		assertEquals(Arrays.asList("+"), titles(home));
		grid(home).performItemClick(grid(home).getChildAt(0), 0, 0);
		assertEquals("home", opened(home, ResourceSub.class).getStringExtra("from"));

		// The bubble stays hidden until the show.pop broadcast arrives, and tapping it both opens
		// the message centre and hides it again.
		View bubble = home.findViewById(R.id.paopao);
		assertFalse(bubble.isShown());
		home.sendBroadcast(new Intent("com.eldero.intent.action.show.pop"));
		AppDriver.settle(200);
		assertTrue(bubble.isShown());
		bubble.performClick();
		opened(home, MessageCenter.class);
		assertFalse(bubble.isShown());
		home.findViewById(R.id.mainsearch).performClick();
		opened(home, MainSearch.class);
		home.findViewById(R.id.dingyue).performClick();
		assertEquals("home", opened(home, ResourceSub.class).getStringExtra("from"));
	}

	@Test
	public void longPressMenuViewsRenamesUnsubscribesAndRestoresTheDefaultHomeAndBackAsksToExit() throws Exception {
		Home home = home();
		AlertDialog menu = longPress(home, "新闻");
		// The tile's title heads the menu, followed by its three items.
		assertEquals(Arrays.asList("新闻", "查看", "排序", "重命名"), texts(menu));
		shadowOf(menu).clickOnItem(0);
		assertEquals("other", opened(home, Infolist.class).getStringExtra("from"));

		// Item 2 is 重命名; its dialog's edit field takes the new name, and the positive button saves
		// it.
		shadowOf(longPress(home, "新闻")).clickOnItem(2);
		AlertDialog rename = shown();
		((EditText) rename.findViewById(R.id.et_modifyName)).setText("本地新闻");
		press(rename, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("江门要闻", "侨乡风光", "本地新闻", "官方微博"), titles(home));

		// For the 官方微博 tile, item 1 brings up the unsubscribe confirmation, whereas for 新闻 item 1
		// is 排序, so the menu's items depend on the tile.
		shadowOf(longPress(home, "官方微博")).clickOnItem(1);
		assertTrue(texts(shown()).contains("确定退订官方微博?"));
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		// 政务微博 moves into the freed drawn slot, while the adapter still holds six entries.
		assertEquals(Arrays.asList("江门要闻", "侨乡风光", "本地新闻", "政务微博"), titles(home));
		assertEquals(6, grid(home).getCount());
		shadowOf(longPress(home, "政务微博")).clickOnItem(0); // a weibo channel opens its posts, as a tap does
		Infolist weibos = (Infolist) AppDriver.start(AppDriver.parcelled(opened(home, Infolist.class)));
		AppDriver.settle(1500);
		// row() comes from ListJobsTest and lays the list out tall enough for row 2 to be drawn.
		assertEquals(Arrays.asList("转：高校毕业生招聘会。", "2024-05-30"), AppDriver.texts(ListJobsTest.row(weibos.listView, 2)));

		// A favourite is stored first so the check below can show that restoring the default home
		// clears collections.
		ArticleDetail favourite = new ArticleDetail();
		favourite.setHeadline("1001");
		new CollectionDao(home).insertCollection(favourite);
		// Pausing Home as switching tabs would means the resume below makes it reload.
		homeController.pause();
		Activity setting = AppDriver.tab(tabs, "setting");
		// With the tab host as parent and tab 3 current, the setting screen behaves as it does
		// inside its tab.
		shadowOf(setting).setParent(tabs);
		tabs.getTabHost().setCurrentTab(3);
		setting.findViewById(R.id.recover).performClick();
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		// Confirming the restore returns the tab host to the home tab.
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		homeController.resume();
		AppDriver.settle(3000);
		assertEquals(Arrays.asList("江门要闻", "侨乡风光", "新闻", "官方微博"), titles(home));
		assertFalse(new CollectionDao(home).isCollected("1001"));

		// A back key press on Home brings up the exit dialog instead of finishing at once.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("退出", "确定要退出吗？", "确定", "取消"), texts(shown()));
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void liftingTheFingerAfterALongPressOpensNothingBehindTheMenu() throws Exception {
		// If lifting the finger also counted as a tap, the tile's list would be queued as a
		// started activity and the null check would fail.
		Home home = home();
		assertEquals(Arrays.asList("新闻", "查看", "排序", "重命名"), texts(longPress(home, "新闻")));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void channelOrderUnsubscribesAChannelsResourceAndSortsTheWholeHome() throws Exception {
		Home home = home();
		shadowOf(longPress(home, "新闻")).clickOnItem(1);
		Activity order = AppDriver.start(opened(home, ChannelOrder.class));
		ListView resources = (ListView) order.findViewById(R.id.channel_sublist);
		// Each row reads its resource name followed by its 退订 button's text.
		assertEquals(Arrays.asList("民生热点", "退订", "办事指南", "退订"), AppDriver.texts(resources));
		resources.getChildAt(0).findViewById(R.id.sub_list_tuiding_image).performClick();
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("办事指南"), AppDriver.texts(resources));

		Activity setting = AppDriver.tab(tabs, "setting");
		// The setting tab's order button opens a screen listing all six tiles, each followed by
		// its drag handle's label.
		setting.findViewById(R.id.order).performClick();
		Activity sort = AppDriver.next(setting);
		ListView all = (ListView) sort.findViewById(R.id.channel_droplist);
		assertEquals(Arrays.asList("江门要闻", "拖动", "侨乡风光", "拖动", "新闻", "拖动", "官方微博", "拖动", "政务微博", "拖动", "网上调查", "拖动"),
				AppDriver.texts(all));
		View first = all.getChildAt(0), third = all.getChildAt(2);
		View handle = first.findViewById(R.id.drag_list_item_image);
		// The drag grabs the first row's handle at its horizontal centre, 10 px below the row's
		// top, and drops it 10 px into the third row, moving 江门要闻 from first to third: 侨乡风光, 新闻,
		// 江门要闻.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, first.getTop() + 10, 0));
		all.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, third.getTop() + 10, 0));
		all.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, third.getTop() + 10, 0));
		// Saving the order starts a fresh tab host, whose home tab must reload to show it.
		sort.findViewById(R.id.change).performClick();
		Activity newTabs = AppDriver.next(sort);
		assertTrue(newTabs instanceof HometabActivity);
		Activity newHome = AppDriver.tab(newTabs, "home");
		AppDriver.settle(2000);
		assertEquals(Arrays.asList("侨乡风光", "新闻", "江门要闻", "官方微博"), titles(newHome));
	}

	@Test
	public void forcedRefreshThatTimesOutKeepsTheHomeItHad() throws Exception {
		Home home = home();
		// Relations are counted before the refresh so the check can show that a failed refresh
		// leaves them as they were.
		int relations = new ChannelResourceDao(home).countRelations();
		// backend returns the previous address; the finally block puts it back so later tests
		// reach the stub again.
		Object was = AppDriver.backend("http://127.0.0.1:9/"); // 无人监听的端口
		try {
			// These static flags stay set across screens; cycling Home through pause and resume
			// makes it act on them.
			AppState.refreshHome = AppState.forceRefresh = true; // as restoring the default home asks
			homeController.pause().resume();
			AppDriver.settle(2000);
			assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
			assertEquals(relations, new ChannelResourceDao(home).countRelations());
		} finally {
			AppDriver.backend(was);
		}
	}

	@Test
	public void aChannelAndAResourceWithoutAnOrderAreStillLoaded() throws Exception {
		// Neither the channel nor its resource carries an order field.
		String json = "{\"channel\":[{\"channelId\":129,\"channelType\":2,\"channelName\":\"首页\","
				+ "\"channelResource\":[{\"resourId\":101,\"resourceName\":\"江门要闻\"}]}]}";
		// The manager's handler runs on the main looper, so the settle below lets its posted work
		// finish.
		new ChannelResourceParser().loadChannels(json, new WeiboHomeManager(new Handler(Looper.getMainLooper())));
		AppDriver.settle(500);
		ChannelResourceDao relations = new ChannelResourceDao(RuntimeEnvironment.getApplication());
		// The relation with resource id "0" is stored for the channel itself, next to the one for
		// resource 101.
		assertTrue(relations.relationExists("129", "0"));
		assertTrue(relations.relationExists("129", "101"));
	}

	/**
	 * Builds the same url and resource id extras the 网上调查 tile sends, without going through Home.
	 */
	private WebViewHuDong hudong() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewHuDong.class)
				.putExtra("url", base + "hudong").putExtra("resouceId", 105);
		return (WebViewHuDong) AppDriver.start(intent);
	}

	@Test
	public void interactivePageLoadsWithItsResourceAndShowsTheScriptsAlert() throws Exception {
		WebViewHuDong page = hudong();
		WebView web = (WebView) page.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page appends resourceId=105 as a query to the url it was given.
		assertEquals(base + "hudong?resourceId=105", url);
		assertTrue(HttpClient2.get(url).contains("网上调查"));
		// A start followed by a finish hides the progress layout.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(page.findViewById(R.id.content_proRelLayout).isShown());

		List<Boolean> answers = new ArrayList<Boolean>(); // 确定后对话框关闭时还会再 cancel 一次
		// The lambda receives the JsResult each time confirm or cancel is called on it, so answers
		// records every reply in order.
		JsResult result = new JsResult(done -> answers.add(done.getResult()));
		// A true return means the client shows the alert itself, as the dialog checked next.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, url, "感谢您的参与", result));
		assertEquals(Arrays.asList("提示", "感谢您的参与", "确定"), texts(shown()));
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Boolean.TRUE, answers.get(0));
		assertFalse(page.isFinishing());
	}

	@Test
	public void interactivePageNotLoadedInTimeClosesWithTheNetworkMessage() throws Exception {
		WebViewHuDong page = hudong();
		WebView web = (WebView) page.findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		// The page is still open 4000 ms after the load started but closed by 6500 ms, so its load
		// timeout falls between the two.
		AppDriver.settle(4000);
		assertFalse(page.isFinishing());
		AppDriver.settle(2500);
		assertEquals("网络不通请检查网络", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// The timeout's handling must not touch the WebView from another thread, which would log
		// this warning under the WebView tag.
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("WebView")) {
			assertFalse(log.msg, log.msg.contains("A WebView method was called on thread"));
		}
	}

	@Test
	public void interactivePageRedirectedOnceLoadedStaysOpen() throws Exception {
		WebViewHuDong page = hudong();
		WebView web = (WebView) page.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		// A second start for the redirect, followed by its finish, must stop the timer set by the
		// first start; 5500 ms lies past the timeout seen above.
		shadowOf(web).getWebViewClient().onPageStarted(web, url + "&from=redirect", null);
		shadowOf(web).getWebViewClient().onPageFinished(web, url + "&from=redirect");
		AppDriver.settle(5500);
		assertFalse(page.isFinishing());
	}

	@Test
	public void aboutDownloadsANewerVersionAndHandsItToTheInstaller() throws Exception {
		Activity about = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AboutUs.class));
		about.findViewById(R.id.checkvison).performClick();
		AppDriver.settle(1000);
		// The stub offers version 1.1, and the dialog asks whether to download it.
		assertEquals(Arrays.asList("1.1", "发现新版本，是否下载更新？", "确定", "取消"), texts(shown()));
		press(shown(), DialogInterface.BUTTON_POSITIVE);
		AppDriver.settle(1000);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent's data is a local file Uri; the file is opened as a zip to prove
		// the downloaded package arrived whole.
		ZipFile apk = new ZipFile(install.getData().getPath());
		assertTrue(new String(apk.getInputStream(apk.getEntry("README.txt")).readAllBytes(), "UTF-8").contains("jmportal.apk"));
		apk.close();
	}

	@Test
	public void aboutSaysTheInstalledVersionIsTheNewest() throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		// Raising the installed versionCode to 2 makes the check find nothing newer, so a toast
		// appears and no dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 2;
		Activity about = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AboutUs.class));
		about.findViewById(R.id.checkvison).performClick();
		AppDriver.settle(1000);
		assertEquals(about.getString(R.string.already_newest), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
