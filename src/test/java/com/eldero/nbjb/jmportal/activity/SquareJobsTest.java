/*
 * Robolectric tests of the Square app screen, which is opened fresh before each test against the
 * stub PortalServer. page() moves the ViewPager, lays the window out at 480x800 and returns the
 * grid shown on screen. click taps a grid cell, while press and dialogText drive and read the
 * newest AlertDialog. The tests cover paging with dot indicators, web items, the download, install
 * and launch path, and two downloads that fail.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.platform.resources.DrawableResources;
import com.eldero.platform.resources.ViewIds;
import com.eldero.stub.server.PortalServer;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** J20: the app square (AppListParser's apps twelve a page), web items, app download, install and launch. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

	private Activity square;

	@Before
	public void openSquare() throws Exception {
		PortalServer.start();
		new AppConfig();
		square = Robolectric.buildActivity(Square.class).setup().get();
	}

	/** The grid of the page the pager shows, laid out on a 480x800 screen. */
	private GridView page(int index) throws Exception {
		ViewPager pager = (ViewPager) square.findViewById(ViewIds.viewpager);
		// Jumps without animation so the scroll position is final before layout.
		pager.setCurrentItem(index, false);
		AppDriver.settle(100);
		View root = square.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// The pager keeps neighbouring pages as children too. The page shown is the child whose
		// left edge equals the pager's scrollX.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (GridView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + index);
	}

	private void click(GridView grid, int position) {
		// The position is passed as both the position and the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static void press(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppDriver.settle(100);
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives "title:message"; a dialog with no message reads "title:null".
		return shadowOf(dialog).getTitle() + ":" + shadowOf(dialog).getMessage();
	}

	@Test
	public void twelveAppsAPageWithDotsAndWebItemsOpenTheBrowser() throws Exception {
		ViewGroup dots = (ViewGroup) square.findViewById(ViewIds.dian);
		// Twelve apps a page makes 41 apps into 4 pages (12, 12, 12, 5), hence 4 dots and 5 cells
		// on page(3).
		assertEquals(4, dots.getChildCount()); // 41 apps
		assertEquals(Arrays.asList("实用工具", "新浪微博", "QQ浏览器", "优酷", "土豆", "天气通", "墨迹天气", "老虎地图", "有道词典",
				"金山词霸", "云中书城", "手机QQ2012"), AppDriver.texts(page(0)));
		GridView second = page(1);
		assertEquals(12, second.getChildCount());
		assertEquals("江北卫生", ((TextView) second.getChildAt(9).findViewById(ViewIds.squaretitle)).getText().toString());
		// Showing page(1) selects dot 1 and returns dot 0 to the plain radio drawable.
		assertEquals(DrawableResources.radio_select, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(DrawableResources.radio, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(5, page(3).getChildCount());

		// Cell 9 of page 1 is a web item, which opens an http address in the browser.
		click(page(1), 9);
		Intent browser = shadowOf(square).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://"));
	}

	@Test
	public void appIsDownloadedFromTheBackendThenInstalledThenLaunched() throws Exception {
		// The disclaimer dialog is dismissed first so the grid can be used.
		square.findViewById(ViewIds.mianzeimage).performClick();
		assertTrue(dialogText().startsWith("免责声明:"));
		press(DialogInterface.BUTTON_POSITIVE);

		GridView grid = page(0);
		click(grid, 1);
		assertEquals("提示:确定下载新浪微博", dialogText());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		press(DialogInterface.BUTTON_POSITIVE);
		// Waits up to 100 settles of 100 ms until a new dialog replaces the confirmation, which
		// marks the end of the download.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == confirm; i++) {
			AppDriver.settle(100);
		}
		File apk = new File(AppConfig.downloadFilePath, "com.sina.weibo.apk");
		assertTrue(apk.length() > 0);
		NotificationManager notifications = (NotificationManager) square.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's RemoteViews is inflated so its progress text can be read.
		View progress = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(square, null);
		assertEquals("已下载：100%", ((TextView) progress.findViewById(ViewIds.notify_tv)).getText().toString());
		assertEquals("用户提示:新浪微博的安装文件已经保存", dialogText());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent installer = shadowOf(square).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());

		// downloaded already: offered for installing again without a second download
		apk.setLastModified(0);
		click(grid, 1);
		assertEquals("用户提示:新浪微博的安装文件已经保存", dialogText());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("application/vnd.android.package-archive", shadowOf(square).getNextStartedActivity().getType());
		assertEquals(0, apk.lastModified());

		// installed: launched, and its package file dropped
		ShadowPackageManager packages = shadowOf(square.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.sina.weibo";
		packages.installPackage(info);
		ComponentName main = new ComponentName("com.sina.weibo", "com.sina.weibo.MainTabActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(main);
		packages.addIntentFilterForActivity(main, filter);
		click(grid, 1);
		assertEquals(main, shadowOf(square).getNextStartedActivity().getComponent());
		assertFalse(apk.exists());
	}

	/** Confirms the download offered and waits for its end; returns the toast shown. */
	private static String confirmDownload() throws Exception {
		press(DialogInterface.BUTTON_POSITIVE);
		// Waits up to 100 settles for a toast; returns null if none appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			AppDriver.settle(100);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aDownloadTheBackendAnswersWith404FailsAndCanBeTappedAgain() throws Exception {
		// The stub server answers this file with 404, so no apk is left behind and the cell offers
		// the download again.
		PortalServer.withdraw("com.tencent.mtt.apk");
		click(page(0), 2);
		assertEquals("下载失败", confirmDownload());
		assertFalse(new File(AppConfig.downloadFilePath, "com.tencent.mtt.apk").exists());
		click(page(0), 2);
		assertEquals("提示:确定下载QQ浏览器", dialogText());
	}

	@Test
	public void aDownloadCutOffByTheNetworkLeavesItsFileClosed() throws Exception {
		click(page(0), 3);
		// The network is dropped after the download offer appears but before it is confirmed.
		shadowOf((ConnectivityManager) square.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		confirmDownload();
		String apk = new File(AppConfig.downloadFilePath, "com.youku.phone.apk").getCanonicalPath();
		// Every open descriptor of this process is resolved through /proc/self/fd; none may point
		// at the partial apk.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(apk.equals(fd.getCanonicalPath()));
		}
	}
}
