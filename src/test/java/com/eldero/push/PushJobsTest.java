/*
 * Runs the push pipeline end to end under Robolectric against the local PortalServer and a fresh
 * database. Broadcasts shaped like JPush's reach the app's receiver, which stores each message
 * once through PushDao and posts a notification keyed by the id's hashCode. The tests then check
 * several things. The message centre lists, pages, opens, marks read and deletes stored messages.
 * Unchecked categories drop pushes and leave the tag set given to JPush. Setting's switch stops
 * and resumes JPush and keeps that choice.
 */
package com.eldero.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.model.dao.PushDao;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.nbjb.jmportal.activity.AppDriver;
import com.eldero.nbjb.jmportal.activity.Content;
import com.eldero.nbjb.jmportal.activity.MessageCenter;
import com.eldero.nbjb.jmportal.activity.MessageCenterSelect;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.Setting;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.stub.server.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.notification.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 11: pushes arriving as JPush delivers them, the message centre, the push categories and Setting's push switch. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		PortalServer.start();
		AppDriver.freshDatabase();
		app = RuntimeEnvironment.getApplication();
		// Static state shared across tests is reset here: the last push id PushReceiver keeps, and
		// the tags and stopped flag held by JPushInterface. This stops one test's pushes and
		// switches from carrying into the next.
		PushReceiver.lastPushId = "";
		JPushInterface.tags = null;
		JPushInterface.stopped = false;
	}

	/** What JPush sends for a custom message: its action, category = the package, the JSON under its message extra. */
	private void push(String infoId) throws Exception {
		jpush(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"infoId\":\"" + infoId + "\"}"));
		// Each push is followed by a settle, so callers can assert on storage and notifications as
		// soon as push returns.
		AppDriver.settle(1500);
	}

	private void jpush(Intent intent) {
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private ArrayList<ChannelConfig> stored() {
		// Reads page 1 from PushDao, newest first, as the get(0) checks below rely on.
		return new PushDao(app).queryPage(1);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.infolist);
	}

	private static int icon(ListView lv, int i) {
		// Gives the resource id the subscribe icon's drawable was created from, which tells
		// pushopen from pushclose.
		return shadowOf(((ImageView) lv.getChildAt(i).findViewById(R.id.reslist_item_dingyue)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pushIsFetchedStoredOnceAnnouncedAndNotified() throws Exception {
		Activity center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		// Registration and notification-received broadcasts on their own neither notify nor fill
		// the open centre, which still shows its empty text.
		jpush(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		jpush(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
		AppDriver.settle(300);
		assertEquals(0, notifications().size());
		assertTrue(AppDriver.texts(center.getWindow().getDecorView()).contains("暂无推送消息"));

		// The same id pushed twice is stored and notified only once.
		push("9001");
		push("9001");
		assertEquals(1, stored().size());
		assertEquals(1, notifications().size());
		// The notification is found by "9001".hashCode(), and its custom contentView is inflated
		// to read the title it shows.
		View shown = notifications().getNotification("9001".hashCode()).contentView.apply(app, null);
		assertEquals("江门大桥今日通车", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		// show.pop 让打开着的消息中心重新载入
		assertEquals(Arrays.asList("消息中心", "推送设置", "江门大桥今日通车", "1分钟前"), AppDriver.texts(center.getWindow().getDecorView()));
	}

	@Test
	public void pushOfAnUncheckedCategoryIsDroppedACheckedOneKept() throws Exception {
		Activity select = Robolectric.buildActivity(MessageCenterSelect.class).setup().get();
		AppDriver.settle(1500);
		// Switching row 1 off and leaving with back applies the change, so the 9002 push that
		// follows is neither stored nor notified.
		list(select).getChildAt(1).findViewById(R.id.reslist_item_dingyue).performClick(); // 便民服务（分类 2）关闭
		select.findViewById(R.id.back).performClick();

		push("9002");
		assertEquals(0, stored().size());
		assertEquals(0, notifications().size());
		push("9001");
		assertEquals("9001", stored().get(0).getCode());
		assertEquals(1, notifications().size());
	}

	@Test
	public void notificationTapOpensTheMessageByTypeAndMarksItRead() throws Exception {
		ArrayList<Intent> opened = new ArrayList<Intent>();
		// Each id is pushed and its notification's contentIntent sent. The started intents are
		// collected in id order, which the assignment of article, video, pics and audio relies on.
		for (String id : new String[] { "9001", "9002", "9003", "9004" }) {
			push(id);
			notifications().getNotification(id.hashCode()).contentIntent.send();
			AppDriver.settle(200);
			opened.add(shadowOf(app).getNextStartedActivity());
		}
		Intent article = opened.get(0), video = opened.get(1), pics = opened.get(2), audio = opened.get(3);
		assertEquals(Content.class.getName(), article.getComponent().getClassName());
		assertEquals("video/*", video.getType());
		assertTrue(video.getDataString().endsWith("v9002.mp4"));
		assertEquals(2, pics.getStringArrayListExtra("pics").size());
		assertEquals(PicBrowseActivity.class.getName(), pics.getComponent().getClassName());
		assertEquals("audio/*", audio.getType());
		// Every message opened through its notification now reports isEnabled, the read mark the
		// test name refers to.
		for (ChannelConfig c : stored()) {
			assertTrue(c.getCode(), c.isEnabled());
		}
		Activity content = AppDriver.start(article);
		AppDriver.settle(2000);
		// The article body is looked for in the HTML last passed to loadDataWithBaseURL on the
		// first WebView in the content screen.
		WebView page = web(content.getWindow().getDecorView());
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("江门大桥今天上午九时正式通车"));
	}

	/**
	 * Depth-first search that returns the first WebView found, or null. A view that is not a
	 * ViewGroup ends the loop at once, because the loop condition tests instanceof.
	 */
	private static WebView web(View v) {
		if (v instanceof WebView) return (WebView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return null;
	}

	/** Stores n messages received earlier, m1 the oldest. */
	private void storeOld(int n) {
		// Descriptions rise with i, so m1 sorts oldest. With 18 stored, the list shows them after
		// the three fresh pushes, starting with m18.
		for (int i = 1; i <= n; i++) {
			ChannelConfig c = new ChannelConfig();
			c.setCode("m" + i);
			c.setName("旧消息" + i);
			c.setStartTime("1");
			c.setDescription(String.valueOf(1700000000000L + i));
			c.setKeywords(new ArrayList<String>());
			new PushDao(app).insert(c);
		}
	}

	@Test
	public void messageCenterPagesOpensDeletesAndOpensCategories() throws Exception {
		storeOld(18);
		push("9002");
		push("9003");
		push("9001");
		Activity setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.newscenter).performClick();
		Activity center = AppDriver.next(setting);
		ListView lv = list(center);
		assertEquals(21, lv.getCount()); // 20 条 + “更多”
		ChannelConfig first = (ChannelConfig) lv.getItemAtPosition(0);
		assertEquals(Arrays.asList("9001", "9003", "9002", "m18"), Arrays.asList(first.getCode(),
				((ChannelConfig) lv.getItemAtPosition(1)).getCode(), ((ChannelConfig) lv.getItemAtPosition(2)).getCode(),
				((ChannelConfig) lv.getItemAtPosition(3)).getCode()));
		lv.getAdapter().getView(20, null, lv).performClick();
		// The footer click loads page 2. Here 18 old messages plus 3 pushes make 21, so page 2
		// holds one. That short page drops the footer, so the count is 20 + 1 = 21 and m1 sits at
		// position 20.
		assertEquals(21, lv.getCount());
		assertEquals("m1", ((ChannelConfig) lv.getItemAtPosition(20)).getCode());

		TextView title = (TextView) lv.getChildAt(1).findViewById(R.id.infolist_item_title);
		// An unread title is black. Once the item is opened and the show.pop broadcast reloads the
		// list, the title turns light gray.
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		lv.performItemClick(lv.getChildAt(1), 1, 1); // 9003：图集
		assertEquals(PicBrowseActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		// Opening 9003 from the list cancels only its own notification; 9001's stays.
		assertNull(notifications().getNotification("9003".hashCode()));
		assertNotNull(notifications().getNotification("9001".hashCode()));
		lv.performItemClick(lv.getChildAt(2), 2, 2); // 9002：视频
		assertEquals("video/*", shadowOf(center).getNextStartedActivity().getType());
		center.sendBroadcast(new Intent("com.eldero.intent.action.show.pop"));
		AppDriver.settle(100);
		title = (TextView) lv.getChildAt(1).findViewById(R.id.infolist_item_title);
		assertEquals("侨乡风光图集", title.getText().toString());
		assertEquals(Color.LTGRAY, title.getCurrentTextColor());

		// Confirming the delete removes 9001 from both the list and PushDao, leaving 9003 first in
		// each.
		lv.getChildAt(0).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除消息：江门大桥今日通车?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertEquals("9003", ((ChannelConfig) lv.getItemAtPosition(0)).getCode());
		assertEquals("9003", stored().get(0).getCode());

		center.findViewById(R.id.changelanmu).performClick();
		assertEquals(MessageCenterSelect.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondFullPageOfMessagesKeepsOneMoreRow() throws Exception {
		storeOld(40);
		ListView lv = list(Robolectric.buildActivity(MessageCenter.class).setup().get());
		// With 40 stored, page 2 comes back full at 20, so the footer stays and the count is 40 +
		// 1. Compare the 21-message case, where a short page drops it.
		lv.getAdapter().getView(20, null, lv).performClick();
		assertEquals(41, lv.getCount()); // 40 条 + “更多”
	}

	@Test
	public void longPressOnAMessageOnlyAsksToDeleteIt() throws Exception {
		push("9001");
		Activity center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		ListView lv = list(center);
		// The long press shows the delete dialog and starts no activity, so it does not also open
		// the message.
		AppDriver.longPress(lv, lv.getChildAt(0));
		assertEquals("确定删除消息：江门大桥今日通车?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(center).getNextStartedActivity());
	}

	@Test
	public void categoriesFromTheBackendToggleAndLeaveAsTags() throws Exception {
		Activity select = Robolectric.buildActivity(MessageCenterSelect.class).setup().get();
		// Right after setup, before the categories load, the screen has already replaced the null
		// tags with an empty set.
		assertEquals(new LinkedHashSet<String>(), JPushInterface.tags);
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("返回", "推送设置", "新闻快讯", "订阅", "便民服务", "订阅", "政务公告", "订阅"),
				AppDriver.texts(select.getWindow().getDecorView()));
		ListView lv = list(select);
		lv.getChildAt(1).findViewById(R.id.reslist_item_dingyue).performClick();
		assertEquals(R.drawable.pushclose, icon(lv, 1));
		select.findViewById(R.id.back).performClick();
		// Leaving by the back button sends one tag per checked category, its id followed by
		// Android. Here that is 1 and 3, since 2 was switched off.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("1Android", "3Android")), JPushInterface.tags);
		assertTrue(select.isFinishing());

		select = Robolectric.buildActivity(MessageCenterSelect.class).setup().get();
		AppDriver.settle(1500);
		lv = list(select);
		assertEquals(R.drawable.pushclose, icon(lv, 1)); // 后台刷新后仍是关闭
		assertEquals(R.drawable.pushopen, icon(lv, 0));
		lv.getChildAt(1).findViewById(R.id.reslist_item_dingyue).performClick();
		// The hardware back key applies the toggles just as the back button does. With category 2
		// checked again, all three tags are sent.
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(new LinkedHashSet<String>(Arrays.asList("1Android", "2Android", "3Android")), JPushInterface.tags);
	}

	@Test
	public void settingPushSwitchStopsAndResumesJPush() throws Exception {
		Activity setting = Robolectric.buildActivity(Setting.class).setup().get();
		TextView push = (TextView) setting.findViewById(R.id.push);
		assertEquals("关闭推送", push.getText().toString());
		push.performClick();
		assertTrue(JPushInterface.stopped);
		assertEquals("开启推送", push.getText().toString());
		// The choice is kept under PushOrNo in the Weimenhui preferences, and a fresh Setting
		// reads it back to label the switch.
		assertFalse(app.getSharedPreferences("Weimenhui", 0).getBoolean("PushOrNo", true));
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		push = (TextView) setting.findViewById(R.id.push);
		assertEquals("开启推送", push.getText().toString());
		push.performClick();
		assertFalse(JPushInterface.stopped);
		assertTrue(app.getSharedPreferences("Weimenhui", 0).getBoolean("PushOrNo", false));
		assertEquals("关闭推送", push.getText().toString());
	}
}
