/*
 * Robolectric tests of the settings screen, Weibo account binding and the account screens
 * (register, log in, change password), run against the stub PortalServer that setUp starts. Small
 * helpers press a button of the newest alert dialog, read its title, click a view found by its
 * label and fill an EditText. The settings test saves the AppState flags it changes and restores
 * them in a finally block, so they don't carry into other tests. The account tests register an
 * address built from System.nanoTime, so each run uses a name not registered before.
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
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.AppState;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.platform.resources.ViewIds;
import com.eldero.stub.server.PortalServer;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J24 Setting, J26 Weibo binding, J27 register / log in / change password / log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountJobsTest {

	@Before
	public void setUp() throws Exception {
		PortalServer.start();
		new AppConfig();
	}

	private static void press(int button) throws Exception {
		// Presses a button of the newest AlertDialog, then settles 200 ms so whatever the click
		// starts can finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppDriver.settle(200);
	}

	private static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Clicks the button a screen shows with this label (the account screens bind them by android:onClick). */
	private static void click(Activity activity, String label) throws Exception {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches every view whose text contains the label, ignoring case. The
		// last match in tree order is clicked; an empty result throws IndexOutOfBoundsException.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(found.size() - 1).performClick();
		AppDriver.settle(1000);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void settingClearsCacheOpensItsScreensRestoresHomeAndAsksBeforeExit() throws Exception {
		// Seeds one article row plus an article page and a home picture on disk, so clearing the
		// cache can be checked against all three.
		InfoDao infos = new InfoDao(WeimenHuApp.appContext);
		ArticleDetail article = new ArticleDetail();
		article.setHeadline("c12-article");
		infos.insert(article);
		File page = new File(AppConfig.articlePath + "/res1/info1/content.html");
		File picture = new File(AppConfig.homePicPath + "/123");
		for (File f : Arrays.asList(page, picture)) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		// Setting is taken as the "setting" tab of HometabActivity. setParent ties it to the tab
		// activity so it can switch tabs.
		Activity tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
		Activity setting = AppDriver.tab(tabs, "setting");
		shadowOf(setting).setParent(tabs);

		// Clearing shows one toast at the start and another after the work settles.
		setting.findViewById(ViewIds.clearcache).performClick();
		assertEquals("开始清除缓存", ShadowToast.getTextOfLatestToast());
		AppDriver.settle(1000);
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		assertFalse(infos.exists("c12-article"));
		assertFalse(page.exists() || picture.exists());

		// Parallel arrays: clicking rows[i] must start screens[i].
		int[] rows = { ViewIds.order, ViewIds.weibobind, ViewIds.banbenhao, ViewIds.help_guid, ViewIds.newscenter };
		Class<?>[] screens = { ChannelOrder.class, ManagerBind.class, AboutUs.class, UserGuid.class, MessageCenter.class };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			assertEquals(screens[i], AppDriver.next(setting).getClass());
		}

		// All three flags are saved, forceRefresh included, because restoring the default home may
		// change them.
		boolean refresh = AppState.refreshHome, restore = AppState.restoreDefaultLayout, force = AppState.forceRefresh;
		try {
			((TabActivity) tabs).getTabHost().setOnTabChangedListener(null); // Robolectric's TabWidget holds no indicator views
			((TabActivity) tabs).getTabHost().setCurrentTab(3);
			setting.findViewById(ViewIds.recover).performClick();
			assertEquals("恢复默认首页", dialogTitle());
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals(0, ((TabActivity) tabs).getTabHost().getCurrentTab());
			assertTrue(AppState.refreshHome && AppState.restoreDefaultLayout);
		} finally {
			AppState.refreshHome = refresh;
			AppState.restoreDefaultLayout = restore;
			AppState.forceRefresh = force;
		}

		// Back asks for confirmation with a 退出 dialog; confirming finishes the screen.
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("退出", dialogTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(setting.isFinishing());
	}

	@Test
	public void weiboAccountsAreBoundThroughTheirAuthorisationAndUnbound() throws Exception {
		Activity setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(ViewIds.weibobind).performClick();
		ActivityController<ManagerBind> controller = Robolectric.buildActivity(ManagerBind.class,
				shadowOf(setting).getNextStartedActivity()).setup();
		ManagerBind bind = controller.get();
		ListView list = (ListView) bind.findViewById(ViewIds.bindaccount_list);
		AppDriver.settle(200);
		// Unbound, each account row offers 绑定.
		assertEquals(Arrays.asList("返回", "微博绑定", "新浪微博", "绑定", "腾讯微博", "绑定"), AppDriver.texts(bind.getWindow().getDecorView()));

		list.performItemClick(list.getChildAt(0), 0, 0); // Sina authorises at once
		AppDriver.settle(200);
		list.performItemClick(list.getChildAt(1), 1, 1); // Tencent's sign-in screen answers with a token
		ShadowActivity.IntentForResult signIn = shadowOf(bind).getNextStartedActivityForResult();
		// The sign-in screen is started from the captured intent, and the test checks it answers
		// with OAuthV2AuthorizeWebView.RESULT_CODE.
		Activity tencent = AppDriver.start(signIn.intent);
		assertEquals(OAuthV2AuthorizeWebView.RESULT_CODE, shadowOf(tencent).getResultCode());
		// The result is delivered between pause and resume, as on a real return from another
		// activity, so the list is redrawn with both accounts bound.
		controller.pause();
		shadowOf(bind).receiveResult(signIn.intent, shadowOf(tencent).getResultCode(), shadowOf(tencent).getResultIntent());
		controller.resume();
		AppDriver.settle(200);
		assertEquals(Arrays.asList("新浪微博", "解除绑定", "腾讯微博", "解除绑定"), AppDriver.texts(list));
		assertFalse(bind.getSharedPreferences("sina", 0).getString("sina_AccessToken", "").isEmpty());

		// Unbinding Sina after confirming empties its whole "sina" preferences file while Tencent
		// stays bound.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("解除绑定", dialogTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("新浪微博", "绑定", "腾讯微博", "解除绑定"), AppDriver.texts(list));
		assertTrue(bind.getSharedPreferences("sina", 0).getAll().isEmpty());
	}

	@Test
	public void newAccountLogsInIsRememberedChangesPasswordAndLogsOut() throws Exception {
		String name = "c12-" + System.nanoTime() + "@eldero.com";
		Activity register = Robolectric.buildActivity(Register.class).setup().get();
		type(register, ViewIds.register_mail_input, name);
		type(register, ViewIds.register_password_input, "secret1");
		register.findViewById(ViewIds.register_btnRegister).performClick();
		AppDriver.settle(1000);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());

		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		// Login already shows the name that was just registered.
		assertTrue(AppDriver.texts(login.getWindow().getDecorView()).contains(name));
		type(login, ViewIds.pwd_et, "secret1");
		click(login, "登录");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HometabActivity.class, AppDriver.next(login).getClass());
		SharedPreferences user = login.getSharedPreferences("weimenhu", 0);
		assertEquals(name, user.getString("userName", null));
		assertFalse(user.getString("userPassword", "").contains("secret1")); // the password itself is not kept

		Activity modify = Robolectric.buildActivity(ModifyPwd.class).setup().get();
		type(modify, ViewIds.register_password_input, "secret1");
		type(modify, ViewIds.new_password_input, "secret2");
		click(modify, "确定");
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// After the password change the user is logged out: the stored password is gone and Login
		// opens next.
		assertNull(user.getString("userPassword", null)); // logged out, back to Login
		login = AppDriver.next(modify);
		assertTrue(login instanceof Login);
		type(login, ViewIds.pwd_et, "secret2");
		click(login, "登录");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		for (String address : PortalServer.requested) { // the passwords went in the requests' bodies
			assertFalse(address, address.contains("secret"));
		}
	}

	@Test
	public void wrongPasswordTakenNameAndWrongOldPasswordAreRefused() throws Exception {
		String name = "c12-" + System.nanoTime() + "@eldero.com";
		// The same name is registered twice; the first attempt succeeds and the second is refused.
		for (String expected : new String[] { "注册成功", "注册失败" }) {
			Activity register = Robolectric.buildActivity(Register.class).setup().get();
			type(register, ViewIds.register_mail_input, name);
			type(register, ViewIds.register_password_input, "secret1");
			register.findViewById(ViewIds.register_btnRegister).performClick();
			AppDriver.settle(1000);
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}

		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, ViewIds.pwd_et, "wrong1");
		click(login, "登录");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login keeps the screen and starts nothing.
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		Activity modify = Robolectric.buildActivity(ModifyPwd.class).setup().get();
		type(modify, ViewIds.register_password_input, "wrong1");
		type(modify, ViewIds.new_password_input, "secret2");
		click(modify, "确定");
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
	}
}
