/*
 * Robolectric tests open article lists the way users reach them and check paging, pull-to-refresh,
 * weibo rows, a list the stub cannot serve, column switching, and picture sets handing media to a
 * player. Before each test the stub portal starts and stored articles are cleared. The static
 * helpers are shared with HomeJobsTest, which uses row. home() enters as a returning user through
 * Splash and the tab host; tile taps a drawn tile and starts the screen it requested; titles, row,
 * footer, pull and swipe read or drive lists and pagers the way a user would.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.NewsItem;
import com.eldero.platform.resources.ViewIds;
import com.eldero.stub.server.PortalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, J8, J9, J18: the article lists of resources, channels and weibo accounts, the column switch, picture sets. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	@Before
	public void freshArticles() throws Exception {
		PortalServer.start();
		new AppConfig();
		new InfoDao(RuntimeEnvironment.getApplication()).clear(); // the database outlives a test in this JVM
	}

	@Test
	public void listsPageNewestFirstRefreshAndOpenTheReader() throws Exception {
		Activity home = home();
		Infolist list = (Infolist) tile(home, "江门要闻");
		// The first page holds ten articles, newest first.
		assertEquals(Arrays.asList("江门大桥今日通车", "市政府召开常务会议", "侨博会开幕", "江门入选全国文明城市", "新会陈皮文化节举行",
				"轨道交通规划获批", "高校毕业生招聘会举办", "开平碉楼游客创新高", "台山海鲜节开幕", "恩平温泉旅游推介会"), titles(list.listView));
		footer(list.listView).performClick(); // "more": older ones, until isnext says none
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("鹤山五金产业升级", "江门港吞吐量增长"), titles(list.listView).subList(10, 12));
		// Once the backend reports no more articles, the footer is removed.
		assertEquals(0, list.listView.getFooterViewsCount());
		// List position 3 opens the reader at page 2, on the third article, so here list positions
		// run one ahead of article indexes.
		list.listView.performItemClick(null, 3, 3);
		Content reader = (Content) AppDriver.next(list);
		assertEquals(2, reader.viewPager.getCurrentItem());
		assertEquals("侨博会开幕", reader.infoList.get(2).getSubhead());

		Infolist channel = (Infolist) tile(home, "新闻");
		// The article is published to resource 102 after the list has loaded, so only a pull
		// refresh can bring it to the top.
		PortalServer.publish(new JSONObject().put("id", "1029").put("res", 102).put("time", 1717300000000L)
				.put("title", "地铁一号线开工").put("sub", "江门首条地铁开工。").put("text", "线路全长二十公里。"));
		pull(channel.listView);
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("地铁一号线开工", "公交新开三条线路"), titles(channel.listView).subList(0, 2));

		Infolist account = (Infolist) tile(home, "官方微博"); // weibo rows: the post's text and its date
		assertEquals(Arrays.asList("转发：侨博会开幕。", "2024-05-30"), AppDriver.texts(row(account.listView, 2)));
		// Opened directly, since this tile is not among the drawn children that tile() searches.
		Infolist weiboChannel = weiboChannel(home);
		assertEquals(Arrays.asList("转：高校毕业生招聘会。", "2024-05-30"), AppDriver.texts(row(weiboChannel.listView, 2)));
	}

	@Test
	public void aListTheBackendCannotGiveClosesWithTheMessage() throws Exception {
		NewsItem gone = new NewsItem(); // a resource the portal no longer has
		gone.setResourceId(999);
		gone.setPubDate("r");
		// Resource 999 is unknown to the stub, so loading fails.
		Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Infolist.class).putExtra("homeEntity", gone));
		AppDriver.settle(1500);
		assertEquals("网络不通请检查网络", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
	}

	@Test
	public void columnChangeListsAllFirstAndSwitchesTheList() throws Exception {
		Infolist channel = (Infolist) tile(home(), "新闻");
		// Picks 办事指南 first, then 全部 to return to the whole channel.
		for (String column : new String[] {"办事指南", "全部"}) {
			channel.findViewById(R.id.changelanmu).performClick();
			// The column screen is requested for a result; its intent is started by hand as a
			// ColumnChange.
			Intent open = shadowOf(channel).getNextStartedActivityForResult().intent;
			ColumnChange change = (ColumnChange) AppDriver.start(open);
			ListView columns = (ListView) change.findViewById(R.id.columnchangelist);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < columns.getCount(); i++) {
				names.add(((NewsItem) columns.getItemAtPosition(i)).getTitle());
			}
			assertEquals(Arrays.asList("全部", "民生热点", "办事指南"), names);
			// The position is the column's index in the names read above; the id passed is 0.
			columns.performItemClick(null, names.indexOf(column), 0);
			assertTrue(change.isFinishing());
			// Hands the column screen's result back to the channel as onActivityResult would, with
			// the result intent parcelled on the way.
			shadowOf(channel).receiveResult(open, shadowOf(change).getResultCode(), AppDriver.parcelled(shadowOf(change).getResultIntent()));
			AppDriver.settle(1500);
			if (column.equals("办事指南")) {
				assertEquals("办事指南", ((TextView) channel.findViewById(R.id.title)).getText().toString());
				assertEquals(Arrays.asList("如何办理居住证"), titles(channel.listView));
			}
		}
		assertEquals("新闻", ((TextView) channel.findViewById(R.id.title)).getText().toString());
		// 全部 restores the channel's own title and lists articles from both columns.
		assertTrue(titles(channel.listView).containsAll(Arrays.asList("公交新开三条线路", "如何办理居住证")));
	}

	@Test
	public void pictureSetShowsCaptionsAndHandsItsMediaToAPlayer() throws Exception {
		NewsItem scene = new NewsItem();
		scene.setResourceId(103);
		scene.setPubDate("r");
		Activity sceneModel = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SceneModel.class).putExtra("homeEntity", scene));
		AppDriver.settle(1000);
		ListView nodes = (ListView) sceneModel.findViewById(R.id.scenemodel_list);
		// Row 1 opens the picture set, which is fetched before PictureModel starts.
		nodes.performItemClick(nodes.getChildAt(1), 1, 1); // 风光图集
		AppDriver.settle(1500);
		PictureModel set = (PictureModel) AppDriver.next(sceneModel);
		ViewPager pager = (ViewPager) set.findViewById(R.id.picviewpager);
		TextView caption = (TextView) set.findViewById(R.id.title);
		// Each entry gives the caption, the MIME type of the player intent, and the file name its
		// URL must end with.
		String[][] expected = {{"小鸟天堂", "video/*", "v1321.mp4"}, {"圭峰山", "audio/*", "m1322.mp3"}};
		for (String[] picture : expected) {
			assertEquals(picture[0], caption.getText().toString());
			// Assumes the pager's children stand in page order.
			View page = pager.getChildAt(pager.getCurrentItem());
			View play = page.findViewById(picture[1].startsWith("video") ? R.id.videopaly : R.id.audiopaly);
			View other = page.findViewById(picture[1].startsWith("video") ? R.id.audiopaly : R.id.videopaly);
			assertEquals(View.INVISIBLE, other.getVisibility());
			play.performClick();
			Intent player = shadowOf(set).getNextStartedActivity();
			assertEquals(picture[1], player.getType());
			assertTrue(player.getDataString().endsWith("/download/" + picture[2]));
			swipe(pager, true);
			AppDriver.settle(500);
		}
	}

	/** Home, reached as a returning user: Splash skipped, the tabs, Home filled from the backend. */
	static Activity home() throws Exception {
		// With first set to false, Splash treats the user as returning.
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).edit()
				.putBoolean("first", false).commit();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		AppDriver.settle(1000);
		// The Splash button opens the tab host, and its home tab is then taken from that host.
		splash.findViewById(ViewIds.splash_filpin).performClick();
		Activity home = AppDriver.tab(AppDriver.next(splash), "home");
		AppDriver.settle(3000);
		return home;
	}

	/** Taps the home tile named so; returns the screen it opens, once that has loaded. */
	static Activity tile(Activity home, String name) throws Exception {
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Searches every page's laid-out tiles by drawn text and uses the child index as the
			// adapter position, which holds while each grid is drawn from its first item.
			GridView grid = (GridView) pager.getChildAt(i);
			for (int p = 0; p < grid.getChildCount(); p++) {
				if (AppDriver.texts(grid.getChildAt(p)).contains(name)) {
					grid.performItemClick(grid.getChildAt(p), p, p);
					// The started intent is taken off the queue and actually started, so the
					// caller gets a live, loaded screen.
					Activity opened = AppDriver.start(AppDriver.parcelled(shadowOf(home).getNextStartedActivity()));
					AppDriver.settle(1500);
					return opened;
				}
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** The 政务微博 channel's list, opened as its tile opens it (the tile lies off the laid-out grid); once loaded. */
	static Infolist weiboChannel(Activity home) throws Exception {
		HomeEntity weibos = new HomeEntity();
		weibos.setArticleId(131);
		weibos.setPubDate("c");
		weibos.setType(6);
		// Uses the same "from" value the 政务微博 tile sends, so the list shows weibo rows.
		Infolist list = (Infolist) AppDriver.start(new Intent(home, Infolist.class).putExtra("from", "weiboChannel")
				.putExtra("homeEntity", weibos));
		AppDriver.settle(1500);
		return list;
	}

	/** The titles of the articles a list holds. */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only ArticleDetail items count, so rows that hold anything else are skipped; each
			// article's subhead serves as its title.
			if (list.getItemAtPosition(i) instanceof ArticleDetail) {
				out.add(((ArticleDetail) list.getItemAtPosition(i)).getSubhead());
			}
		}
		return out;
	}

	/** A list's row as drawn, laid out on a tall screen. */
	static View row(ListView list, int position) {
		// An exact 480 by 8000 measure lets every row be laid out, so a row below the normal
		// screen height still has a view.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		// Child indexes count from the first visible row, hence the subtraction.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static View footer(ListView list) {
		// The footer is built from the adapter's last item rather than from the list's children,
		// so it exists even when the list has not been laid out.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	/** Pulls a list down from its top and lets go. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Goes down at y 10 and then moves in 20 px steps to y 600, 29 moves in all; each
		// timestamp rises with y, and the finger lifts at t + 700.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 600; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Swipes a pager to its next (or previous) page and lets it scroll there, as the frames drawn on a device would. */
	static void swipe(View pager, boolean toNext) {
		long t = SystemClock.uptimeMillis();
		// A forward swipe starts at x 400 and moves 20 px left over each of 16 steps, ending at x
		// 80; a backward swipe runs from 80 to 400. Both cover 320 px in 400 ms.
		int from = toNext ? 400 : 80, step = toNext ? -20 : 20;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		for (int i = 1; i <= 16; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + step * i, 300, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, from + step * 16, 300, 0));
		// Idling the main looper for a second runs the settling scroll's posted work, and
		// computeScroll then applies the scroller's position to the pager.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
	}
}
