/*
 * Checks the app's startup under Robolectric: the push setup in the application's onCreate, the
 * Splash slideshow with its cached pictures and downloaded site data, the UserGuid pager and the
 * HometabActivity tabs. Each test starts from a fresh database with the local PortalServer
 * running. The tests seed the "Weimenhui" shared preferences that the screens read, wait through
 * AppDriver.settle, and step the slideshow by advancing the main looper with idleFor. Swipes are
 * built from raw MotionEvents. The nested TabIndicators shadow puts real indicator views into the
 * TabWidget so that tab clicks and icons can be checked.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.notification.JPushInterface;
import com.eldero.cache.AppConfig;
import com.eldero.cache.AppState;
import com.eldero.model.dao.PushSortDao;
import com.eldero.model.splash.HomeLayoutManager;
import com.eldero.stub.server.PortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** Issue 7, J1–J4: the app process, the splash slideshow, the user guide and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	/**
	 * The three slide captions. The slideshow test accepts any of them on any slide, so it does
	 * not depend on the order in which slides come up.
	 */
	private static final List<String> TITLES = Arrays.asList("江门,侨乡的新名片", "一部手机看江门", "政务服务掌上办");

	/**
	 * The Robolectric application, which the push test casts to WeimenHuApp so it can run its
	 * onCreate again.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		// A fresh database for each test keeps stored rows from leaking between tests; the
		// no-backend test relies on this when it expects zero push sorts.
		AppDriver.freshDatabase();
		app = RuntimeEnvironment.getApplication();
		// The server is started before any screen is built so that each screen's first requests
		// find it; cacheSplashPictures calls start() again only to get the base address.
		PortalServer.start();
	}

	/**
	 * The preference file the screens read; tests write keys such as "first", "num", "count" and
	 * "PushOrNo" here before building a screen.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
	}

	@Test
	public void pushIsStartedUnlessTheUserTurnedItOff() {
		// onCreate is called directly on the existing application. Clearing JPushInterface.context
		// before each call makes each assertion show what that call did, not what an earlier call
		// did.
		WeimenHuApp weimenHu = (WeimenHuApp) app;
		JPushInterface.context = null;
		weimenHu.onCreate();
		assertSame(app, JPushInterface.context);
		// commit writes synchronously, so "PushOrNo" is false before the second onCreate reads it;
		// with it off, the context stays null.
		prefs().edit().putBoolean("PushOrNo", false).commit();
		JPushInterface.context = null;
		weimenHu.onCreate();
		assertNull(JPushInterface.context);
	}

	/** Puts n splash pictures, splash0.jpg on, in the splash cache; returns the cache. */
	private static File cacheSplashPictures(int n) throws Exception {
		// An AppConfig is built before splashPicPath is read, as the other tests here also do
		// before using its paths.
		new AppConfig();
		File dir = new File(AppConfig.splashPicPath);
		dir.mkdirs();
		for (int i = 0; i < n; i++) {
			// Picture i is fetched from the server's pic/old<i> path and saved as splash<i>.jpg,
			// so n = 3 fills splash0.jpg to splash2.jpg.
			InputStream in = new URL(PortalServer.start() + "pic/old" + i).openStream();
			FileOutputStream out = new FileOutputStream(new File(dir, "splash" + i + ".jpg"));
			out.write(in.readAllBytes());
			out.close();
		}
		return dir;
	}

	/** A newer set of splash pictures replaces the cached one while the slideshow runs; the rest is stored; skip opens the tabs. */
	@Test
	public void splashShowsCachedPicturesFetchesAndStoresTheSiteAndSkipsToTheTabs() throws Exception {
		File dir = cacheSplashPictures(3);
		// With "first" false, the splash does not lead to the guide. "num" starts at 2 and is
		// expected to read 3 once the new set is stored.
		prefs().edit().putBoolean("first", false).putInt("num", 2).putInt("count", 3).commit();

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ImageView picture = (ImageView) splash.findViewById(R.id.splash_bgimg);
		TextView title = (TextView) splash.findViewById(R.id.news_title);
		assertNotNull(picture.getDrawable());
		AppDriver.settle(3000);
		// After three seconds the old splash0..2 files are gone and the new set sits under
		// splash3..5; sorting makes the check independent of directory order.
		assertEquals("[splash3.jpg, splash4.jpg, splash5.jpg]", sorted(dir.list()));
		assertEquals(3, prefs().getInt("num", 0));
		// The "jsearch" and "weiboname" preferences, the three push sorts and the non-empty
		// json.txt all come from data fetched in this one splash run.
		assertEquals(1, prefs().getInt("jsearch", 0));
		assertEquals("江门微门户", prefs().getString("weiboname", null));
		assertEquals(3, new PushSortDao(app).getAll().size());
		assertTrue(new File(AppConfig.splashJsonPath, "json.txt").length() > 0);
		for (int slide = 0; slide < 2; slide++) {
			// Each six-second step of the main looper must leave a picture on screen and a caption
			// from TITLES.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			assertNotNull(picture.getDrawable());
			assertTrue(title.getText().toString(), TITLES.contains(title.getText().toString()));
		}

		// The skip control opens the tabs directly, because "first" is false.
		splash.findViewById(R.id.splash_filpin).performClick();
		assertTrue(AppDriver.next(splash) instanceof HometabActivity);
	}

	/** Two pictures left by a download cut short: the new set is added beside them, so the cache holds five, not three. */
	@Test
	public void splashGoesOnWithItsOwnPicturesWhenTheCacheHoldsNoSetOfThree() throws Exception {
		// Only two cached files, while "count" still says three.
		cacheSplashPictures(2);
		prefs().edit().putInt("count", 3).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AppDriver.settle(3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		ImageView picture = (ImageView) splash.findViewById(R.id.splash_bgimg);
		// getCreatedFromResId names the drawable resource the picture came from. After one slide
		// step it must be a built-in resource, splash2 or splash3, not a cached file.
		int shown = shadowOf(picture.getDrawable()).getCreatedFromResId();
		assertTrue(shown == R.drawable.splash2 || shown == R.drawable.splash3);
	}

	@Test
	public void splashWithoutTheBackendShowsItsOwnPicturesStoresNothingAndFlingsToTheGuide() throws Exception {
		// backend returns the previous address, and the finally block restores it so later tests
		// reach the server again.
		Object address = AppDriver.backend("http://127.0.0.1:9/"); // 无人监听的端口
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			ImageView picture = (ImageView) splash.findViewById(R.id.splash_bgimg);
			// With no backend, the first slide is the built-in splash1 and the next is splash2,
			// and the caption stays empty.
			assertEquals(R.drawable.splash1, shadowOf(picture.getDrawable()).getCreatedFromResId());
			AppDriver.settle(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			assertEquals(R.drawable.splash2, shadowOf(picture.getDrawable()).getCreatedFromResId());
			assertEquals("", ((TextView) splash.findViewById(R.id.news_title)).getText().toString());
			// A failed fetch stores nothing: no cached pictures, no "jsearch" key, no push sorts.
			assertEquals(0, new File(AppConfig.splashPicPath).list().length);
			assertFalse(prefs().contains("jsearch"));
			assertEquals(0, new PushSortDao(app).getAll().size());
			File sites = new File(AppConfig.splashJsonPath, "json.txt"); // the site list fetched before
			sites.getParentFile().mkdirs();
			// A site list saved earlier must survive a download attempt that cannot reach the
			// server; the file still holds the same JSON 500 ms later.
			Files.write(sites.toPath(), "{\"site\":[]}".getBytes());
			new HomeLayoutManager().downloadInfo(1);
			AppDriver.settle(500);
			assertEquals("{\"site\":[]}", new String(Files.readAllBytes(sites.toPath())));

			// "first" was never written in this test, so the fling across the splash leads to the
			// guide.
			swipeLeft(splash.getWindow().getDecorView(), 400);
			assertTrue(AppDriver.next(splash) instanceof UserGuid);
		} finally {
			AppDriver.backend(address);
		}
	}

	@Test
	public void guidePagesThroughTheHelpPicturesThenOpensTheTabsOnce() throws Exception {
		ActivityController<UserGuid> controller = Robolectric.buildActivity(UserGuid.class).setup();
		UserGuid guide = controller.get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpagerLayout);
		// The help pictures in page order; the adapter must have exactly five pages.
		int[] help = { R.drawable.help3, R.drawable.help4, R.drawable.help5, R.drawable.help6, R.drawable.help7 };
		assertEquals(help.length, pager.getAdapter().getCount());
		for (int page = 0; page < help.length; page++) {
			pager.setCurrentItem(page, false);
			AppDriver.settle(100);
			ImageView shown = null;
			for (int i = 0; i < pager.getChildCount(); i++) {
				// Pages are laid side by side, so the visible one is the child whose left edge
				// equals the pager's scroll offset; with pages w wide, page 2 has left 2w when
				// scrollX is 2w.
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					shown = (ImageView) pager.getChildAt(i);
				}
			}
			assertEquals(help[page], shadowOf(shown.getDrawable()).getCreatedFromResId());
		}
		// Paging with setCurrentItem must start nothing; only swiping past the last page leaves
		// the guide.
		assertNull(shadowOf(guide).getNextStartedActivity());
		swipeLeft(pager, pager.getHeight() / 2); // 最后一页再向左滑
		AppDriver.settle(500);
		assertTrue(AppDriver.next(guide) instanceof HometabActivity);
		assertTrue(guide.isFinishing());
		// The lifecycle is run through destroy before "first" is checked, so the assertion holds
		// after the guide has fully gone.
		controller.pause().stop().destroy();
		assertFalse(prefs().getBoolean("first", true));
	}

	@Test
	@Config(shadows = TabIndicators.class)
	public void tabsOpenTheirScreensAndSwitchTheirIcons() {
		TabActivity tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
		assertEquals(Arrays.asList(Home.class, Square.class, Collection.class, Setting.class), Arrays.asList(
				screen(tabs, "home"), screen(tabs, "square"), screen(tabs, "collection"), screen(tabs, "setting")));
		TabWidget widget = tabs.getTabHost().getTabWidget();
		int[] checked = { R.drawable.homecheck, R.drawable.squarecheck, R.drawable.collectioncheck, R.drawable.settingcheck };
		int[] plain = { R.drawable.home, R.drawable.square, R.drawable.collection, R.drawable.setting };
		// Clicks run from the last tab to the first, so each click moves the selection. After each
		// click, only the clicked tab may show its checked icon and the others keep their plain
		// ones.
		for (int tab = 3; tab >= 0; tab--) {
			widget.getChildAt(tab).performClick();
			for (int i = 0; i < 4; i++) {
				ImageView icon = (ImageView) widget.getChildAt(i).findViewById(android.R.id.icon);
				assertEquals(i == tab ? checked[i] : plain[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}

		// With showUserGuide set, the square tab's content is UserGuid, with the extra
		// tab="UserGuid". The finally block resets the static flag so other tests see false.
		AppState.showUserGuide = true;
		try {
			tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
			assertEquals(UserGuid.class, screen(tabs, "square"));
			assertEquals("UserGuid", AppDriver.tab(tabs, "square").getIntent().getStringExtra("tab"));
		} finally {
			AppState.showUserGuide = false;
		}
	}

	private static Class<?> screen(TabActivity tabs, String tag) {
		// The TabHost's shadow finds the spec by its tag, and the spec's own shadow gives its
		// content intent.
		Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String sorted(String[] names) {
		// dir.list() has no fixed order, so the array is sorted in place to get a stable string.
		Arrays.sort(names);
		return Arrays.toString(names);
	}

	/** A quick swipe from right to left across a view. */
	static void swipeLeft(View view, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		for (int x = 380; x >= 100; x -= 20) {
			// From x = 400 down to 100 in 20-pixel steps, with event time (400 - x) / 2: x = 380
			// at t + 10 and x = 100 at t + 150, matching the up event.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + (400 - x) / 2, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y, 0));
	}

	/**
	 * Robolectric's TabHost keeps the tab indicators out of the TabWidget; this one also puts one there for each tab, as
	 * the platform does: a view holding the tab's icon under android.R.id.icon, selecting its tab when clicked.
	 */
	@Implements(TabHost.class)
	public static class TabIndicators extends ShadowTabHost {
		@RealObject
		private TabHost host;

		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			// super keeps Robolectric's own record of the spec, which getSpecByTag reads in
			// screen().
			super.addTab(spec);
			ImageView icon = new ImageView(host.getContext());
			icon.setId(android.R.id.icon);
			icon.setImageDrawable(((ShadowTabSpec) Shadow.extract(spec)).getIndicatorIcon());
			LinearLayout indicator = new LinearLayout(host.getContext());
			indicator.addView(icon);
			TabWidget widget = host.getTabWidget();
			widget.addView(indicator);
			// Each addTab adds one indicator, so the new child's index, the child count minus one,
			// is the tab's position; the click listener selects that tab.
			final int tab = widget.getChildCount() - 1;
			indicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					host.setCurrentTab(tab);
				}
			});
		}
	}
}
