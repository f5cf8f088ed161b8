/*
 * Drives the subscription screen ResourceSub, reached from Home and from ChannelOrder, and the
 * scene screens SceneModel, SceneModelInfolist and SceneModelContent, with the local PortalServer
 * running. The tests check list contents, subscribe toggles and toasts, which activity each row
 * opens, and back navigation. Rows are read through names(), which turns each adapter item into
 * its label by its type, and through row(), which lays a list out tall enough for every row to
 * have a view. tap() clicks a row and then waits 500 ms, so the next screen or list is loaded
 * before the assertions.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.entity.SubEntity;
import com.eldero.stub.server.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the subscription centre (J16) and scene browsing (J17), against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSceneJobsTest {

	/**
	 * The district folder's fourteen towns in listed order. The first page shows thirteen of them,
	 * and "more" adds the last.
	 */
	private static final List<String> TOWNS = Arrays.asList("白沙街道", "潮连街道", "荷塘镇", "杜阮镇", "棠下镇", "外海街道", "礼乐街道",
			"会城街道", "司前镇", "罗坑镇", "双水镇", "崖门镇", "沙堆镇", "古井镇");

	@Before
	public void backend() throws Exception {
		PortalServer.start();
	}

	@Test
	public void subscriptionCentreFromHomeListsSitesPagesSubscribesAndUnsubscribes() throws Exception {
		// "first" is false, so the splash's skip control leads to the tabs rather than the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).edit()
				.putBoolean("first", false).commit();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		AppDriver.settle(1000);
		splash.findViewById(R.id.splash_filpin).performClick();
		Activity tabs = AppDriver.next(splash);
		// Home is built separately from the home tab's content intent, so its lifecycle can be
		// driven below with pause and resume.
		ActivityController<Home> home = Robolectric.buildActivity(Home.class, shadowOf(
				shadowOf(((TabActivity) tabs).getTabHost()).getSpecByTag("home")).getContentAsIntent()).setup();
		AppDriver.settle(3000);
		assertFalse(texts(home.get()).contains("教育资讯"));

		Activity sub = openSub(home.get());
		ListView list = (ListView) sub.findViewById(R.id.resourcesublist);
		ListView sites = (ListView) sub.findViewById(R.id.ressort_sortlist);
		// Two sites are offered, and the resource list starts with the first site's resources.
		assertEquals(Arrays.asList("江门微门户", "蓬江微门户"), AppDriver.texts(sites));
		assertEquals(Arrays.asList("侨乡风光", "官方微博", "网上调查", "江门发布", "江门要闻", "民生热点", "办事指南", "区县动态", "教育资讯"), names(list));
		assertTrue(subscribed(list, "江门要闻"));
		assertFalse(subscribed(list, "教育资讯"));
		// An unsubscribed resource row shows its name and the subscribe text, while a folder row
		// shows only its name.
		assertEquals(Arrays.asList("教育资讯", "订阅"), AppDriver.texts(row(list, names(list).indexOf("教育资讯"))));
		assertEquals(Arrays.asList("区县动态"), AppDriver.texts(row(list, names(list).indexOf("区县动态")))); // a folder: no toggle
		// Tapping the second site swaps in that site's resources, and tapping the first site
		// brings its list back.
		tap(sites, 1);
		assertEquals(Arrays.asList("蓬江要闻", "蓬江办事"), names(list));
		tap(sites, 0);
		assertTrue(names(list).contains("教育资讯"));

		row(list, names(list).indexOf("教育资讯")).findViewById(R.id.reslist_item_dingyue).performClick();
		AppDriver.settle(1000);
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertTrue(subscribed(list, "教育资讯"));
		// opened() taps a row and reports the activity it started: the scene resource opens
		// SceneModel, the survey opens WebViewHuDong and the news resource opens Infolist.
		assertEquals(SceneModel.class, opened(sub, list, "侨乡风光"));
		assertEquals(WebViewHuDong.class, opened(sub, list, "网上调查"));
		assertEquals(Infolist.class, opened(sub, list, "江门要闻"));

		// Tapping the folder replaces the list with its towns, thirteen on the first page.
		tap(list, names(list).indexOf("区县动态"));
		assertEquals(TOWNS.subList(0, 13), names(list));
		((View) sub.findViewById(R.id.footTV01).getParent()).performClick(); // more
		AppDriver.settle(1000);
		assertEquals(TOWNS, names(list));

		sub.findViewById(R.id.backimage).performClick();
		assertTrue(sub.isFinishing());
		// Home shows the new subscription only after it is paused and resumed.
		home.pause().resume();
		AppDriver.settle(2000);
		assertTrue(texts(home.get()).contains("教育资讯"));

		sub = openSub(home.get());
		list = (ListView) sub.findViewById(R.id.resourcesublist);
		assertTrue(subscribed(list, "教育资讯"));
		row(list, names(list).indexOf("教育资讯")).findViewById(R.id.reslist_item_dingyue).performClick();
		// The unsubscribe toast is checked with no settle before it.
		assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
		sub.findViewById(R.id.backimage).performClick();
		home.pause().resume();
		AppDriver.settle(2000);
		assertFalse(texts(home.get()).contains("教育资讯"));
	}

	@Test
	public void subscriptionCentreFromAChannelSearchesAndSubscribesIntoThatChannel() throws Exception {
		new AppConfig();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelOrder.class).putExtra("from", "home")
				.putExtra("channelId", 130).putExtra("channelName", "新闻").putExtra("channelType", 2);
		ActivityController<ChannelOrder> channel = Robolectric.buildActivity(ChannelOrder.class, intent).setup();
		Activity sub = openSub(channel.get());
		ListView list = (ListView) sub.findViewById(R.id.resourcesublist);
		// The channel belongs to one site, so the site list is hidden.
		assertFalse(sub.findViewById(R.id.ressort_sortlist).isShown()); // a single site
		((EditText) sub.findViewById(R.id.ressort_search_text)).setText("镇");
		AppDriver.settle(1000);
		// Typing filters the resources by name, leaving the nine towns whose names contain the
		// typed text, in folder order.
		assertEquals(Arrays.asList("荷塘镇", "杜阮镇", "棠下镇", "司前镇", "罗坑镇", "双水镇", "崖门镇", "沙堆镇", "古井镇"), names(list));
		row(list, 0).findViewById(R.id.reslist_item_dingyue).performClick();
		AppDriver.settle(1000);
		sub.findViewById(R.id.backimage).performClick();
		ListView titles = (ListView) channel.get().findViewById(R.id.channel_sublist);
		// The channel's list picks up the new subscription only after pause and resume.
		assertFalse(names(titles).contains("荷塘镇"));
		channel.pause().resume();
		assertTrue(names(titles).contains("荷塘镇"));
	}

	@Test
	public void sceneTreeIsWalkedAndItsLeavesOpenTheReaderPicturesOrTheList() throws Exception {
		SceneModel scene = openScene(103, "侨乡风光");
		ListView list = (ListView) scene.findViewById(R.id.scenemodel_list);
		TextView title = (TextView) scene.findViewById(R.id.title);
		assertEquals(Arrays.asList("景点介绍", "风光图集", "侨乡古村", "侨乡美食"), names(list));
		// Tapping a node with children moves into it: the title becomes the node's name and the
		// list shows its children. Back returns to the parent's four nodes.
		tap(list, 2);
		assertEquals("侨乡古村", title.getText().toString());
		assertEquals(Arrays.asList("碉楼村落"), names(list));
		scene.findViewById(R.id.back).performClick();
		assertEquals("侨乡风光", title.getText().toString());
		assertEquals(4, names(list).size());

		tap(list, 0); // one article: straight to the reader
		SceneModelContent reader = (SceneModelContent) AppDriver.next(scene);
		assertEquals(1, reader.articles.size());
		assertEquals("开平碉楼与村落", reader.articles.get(0).getSubhead());
		tap(list, 1); // a picture set
		assertEquals(PictureModel.class.getName(), shadowOf(scene).getNextStartedActivity().getComponent().getClassName());

		tap(list, 2);
		// Re-entering the village node and tapping its only child gives an intent for the article
		// list, because that leaf holds several articles.
		tap(list, 0); // several articles: the list
		Intent toList = shadowOf(scene).getNextStartedActivity();
		Activity infolist = AppDriver.start(toList);
		AppDriver.settle(1000);
		ListView items = (ListView) infolist.findViewById(R.id.infolist);
		assertEquals(Arrays.asList("自力村碉楼群", "马降龙村落", "锦江里瑞石楼"), names(items));
		// Unread titles are black (0xff000000).
		assertEquals(0xff000000, titleColour(items, 2));

		// Clicking row 1 opens the reader on page 1, and a swipe moves it to page 2.
		items.performItemClick(row(items, 1), 1, 1);
		Intent toReader = shadowOf(infolist).getNextStartedActivity();
		SceneModelContent content = (SceneModelContent) AppDriver.start(AppDriver.parcelled(toReader));
		ViewPager pager = (ViewPager) content.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		swipeLeft(pager);
		AppDriver.settle(500);
		assertEquals(2, pager.getCurrentItem());
		content.findViewById(R.id.content_back).performClick();
		assertTrue(content.isFinishing());
		// The reader's result is handed to the list by hand; row 2, the article swiped to, then
		// turns grey (0xff999999).
		shadowOf(infolist).receiveResult(toReader, shadowOf(content).getResultCode(), AppDriver.parcelled(shadowOf(content).getResultIntent()));
		assertEquals(0xff999999, titleColour(items, 2)); // read
	}

	@Test
	public void anEmptyLeafClosesTheSceneWithTheMessage() throws Exception {
		SceneModel scene = openScene(103, "侨乡风光");
		// The fourth node has nothing under it, so the scene shows the toast and finishes.
		tap((ListView) scene.findViewById(R.id.scenemodel_list), 3);
		assertEquals("网络不通请检查网络", ShadowToast.getTextOfLatestToast());
		assertTrue(scene.isFinishing());
	}

	@Test
	public void aSceneWithoutNodesStaysOpenAndEmpty() throws Exception {
		// A scene with no nodes leaves the list empty and does not finish.
		SceneModel scene = openScene(1032, "风光图集");
		assertEquals(0, ((ListView) scene.findViewById(R.id.scenemodel_list)).getCount());
		assertFalse(scene.isFinishing());
	}

	@Test
	public void backClosesTheSubscriptionCentre() throws Exception {
		Activity sub = Robolectric.buildActivity(ResourceSub.class,
				new Intent(RuntimeEnvironment.getApplication(), ResourceSub.class).putExtra("from", "home")).setup().get();
		// onKeyDown is called directly with a back key-down event.
		sub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(sub.isFinishing());
	}

	@Test
	public void sceneListShowsTheArticlesItFetches() throws Exception {
		new AppConfig();
		// With no stored articles, the list can only come from what the screen fetches.
		new InfoDao(RuntimeEnvironment.getApplication()).clear(); // none stored yet, as after clearing the cache
		Attachment leaf = new Attachment();
		leaf.setId(10331);
		leaf.setFileName("碉楼村落");
		Activity infolist = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SceneModelInfolist.class)
				.putExtra("resEntity", leaf));
		AppDriver.settle(1000);
		assertEquals(Arrays.asList("自力村碉楼群", "马降龙村落", "锦江里瑞石楼"), names((ListView) infolist.findViewById(R.id.infolist)));
	}

	private static SceneModel openScene(int id, String title) throws Exception {
		new AppConfig();
		NewsItem home = new NewsItem();
		home.setResourceId(id);
		home.setPubDate("r");
		home.setTitle(title);
		SceneModel scene = (SceneModel) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SceneModel.class)
				.putExtra("homeEntity", home));
		AppDriver.settle(1000);
		// Each scene opened here must show the title passed in.
		assertEquals(title, ((TextView) scene.findViewById(R.id.title)).getText().toString());
		return scene;
	}

	private static Activity openSub(Activity from) throws Exception {
		// Home and ChannelOrder each have their own subscribe button id.
		from.findViewById(from instanceof Home ? R.id.dingyue : R.id.channelorder_dingyue).performClick();
		Activity sub = AppDriver.next(from);
		assertTrue(sub instanceof ResourceSub);
		AppDriver.settle(1000);
		return sub;
	}

	private static Class<?> opened(Activity from, ListView list, String name) throws Exception {
		tap(list, names(list).indexOf(name));
		return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	private static List<String> texts(Activity activity) {
		return AppDriver.texts(activity.getWindow().getDecorView());
	}

	/** What each row of a list stands for: a resource, a scene node, an article or a title. */
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		// Items of any other type are labelled with toString, and null items are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof SubEntity) {
				out.add(((SubEntity) o).getResourceName());
			} else if (o instanceof Attachment) {
				out.add(((Attachment) o).getName());
			} else if (o instanceof ArticleDetail) {
				out.add(((ArticleDetail) o).getSubhead());
			} else if (o != null) {
				out.add(o.toString());
			}
		}
		return out;
	}

	/** Whether a resource's row shows the "unsubscribe" icon. */
	private static boolean subscribed(ListView list, String name) {
		ImageView icon = (ImageView) row(list, names(list).indexOf(name)).findViewById(R.id.reslist_item_dingyue);
		// A row counts as subscribed when its toggle shows the resourceunsub drawable.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.resourceunsub;
	}

	/** The row at a position, the list laid out tall enough to hold every row. */
	private static View row(ListView list, int position) {
		// Forcing a 480 by 8000 layout makes the list create a child for every row; getChildAt is
		// offset by the first visible position.
		list.forceLayout();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void tap(ListView list, int position) throws InterruptedException {
		// The position is passed as both the position and the item id.
		list.performItemClick(row(list, position), position, position);
		AppDriver.settle(500);
	}

	private static int titleColour(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.infolist_item_title)).getCurrentTextColor();
	}

	private static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		// Swipes from w - 10 to 10 in ten moves 20 ms apart, each 1/10 of (w - 20); for w = 480
		// that is 46 px a step, x = 424 first and x = 10 last, with the up event at 220 ms.
		int y = pager.getHeight() / 2, w = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, y, 0));
	}
}
