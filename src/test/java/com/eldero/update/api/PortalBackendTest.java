/*
 * Talks to the local PortalServer through ApiUrls and HttpClient2 with a fresh database. The
 * paging test has NewsTitleParser store each list reply, which sets hasNext, then loads pages back
 * with InfoDao. The account test posts forms and reads the JSON reply from the callback bundle.
 */
package com.eldero.update.api;

import com.eldero.nbjb.jmportal.activity.AppDriver;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.eldero.model.config.NewsTitleParser;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.HttpClient2;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.stub.server.PortalServer;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend's paging and refusals, through ApiUrls and HttpClient2 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalBackendTest {
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		AppDriver.freshDatabase();
		ctx = RuntimeEnvironment.getApplication();
		BaseActivity.context = ctx;
		PortalServer.start();
	}

	@Test
	public void listPagesOlderAndNewerThanATimeWithIsnext() throws Exception {
		ApiUrls api = ApiUrls.getInstance();
		// Empty newer and older bounds fetch the newest page: ten articles, with hasNext true.
		NewsTitleParser.parseNewsTitles(HttpClient2.get(api.getCateMoreUrl("101", "", "")));
		assertTrue(NewsTitleParser.hasNext);
		ArrayList<ArticleDetail> first = new InfoDao(ctx).loadInfos("101", 0, 1);
		assertEquals(10, first.size());
		// A stored article's share URL holds a value that compares as a long. The newest and
		// oldest of page one are therefore used as the time bounds below.
		String newest = first.get(0).getShareUrl(), oldest = first.get(9).getShareUrl();

		// Asking for items older than page one's oldest gives the remaining two, both older, with
		// hasNext false.
		NewsTitleParser.parseNewsTitles(HttpClient2.get(api.getCateMoreUrl("101", "", oldest)));
		assertFalse(NewsTitleParser.hasNext);
		ArrayList<ArticleDetail> second = new InfoDao(ctx).loadInfos("101", 0, 2);
		assertEquals(2, second.size());
		assertTrue(Long.parseLong(second.get(0).getShareUrl()) < Long.parseLong(oldest));

		// A bound at the newest item yields an empty resource array, meaning nothing to refresh.
		JSONObject refresh = new JSONObject(HttpClient2.get(api.getCateMoreUrl("101", newest, "")));
		assertEquals(0, refresh.getJSONArray("resource").length());
	}

	@Test
	public void accountsRefuseAWrongPasswordAndATakenName() throws Exception {
		ApiUrls api = ApiUrls.getInstance();
		// nanoTime makes the name unique on each run, so the first registration can succeed.
		String name = "u" + System.nanoTime() + "@eldero.com";
		JSONObject reg = post(api.getQuickRegisterUrl(), api.getQuickRegisterForm(name, "secret1"));
		assertEquals("true", reg.getString("return"));
		assertEquals(name, reg.getString("loginid"));
		assertTrue(post(api.getQuickRegisterUrl(), api.getQuickRegisterForm(name, "other12")).has("fail"));

		assertTrue(post(api.getLoginUrl(), api.getLoginForm(name, "wrong!")).has("fail"));
		assertTrue(post(api.getChangePasswordUrl(), api.getChangePasswordForm(name, "wrong!", "secret2")).has("fail"));
		// After the change, the old password gets return false and the new one logs in.
		assertEquals("true", post(api.getChangePasswordUrl(), api.getChangePasswordForm(name, "secret1", "secret2")).getString("return"));
		assertEquals("false", post(api.getLoginUrl(), api.getLoginForm(name, "secret1")).getString("return"));
		assertEquals("secret2", post(api.getLoginUrl(), api.getLoginForm(name, "secret2")).getString("userpassword"));
	}

	private JSONObject post(String url, String form) throws Exception {
		final Bundle[] got = new Bundle[1];
		HttpClient2.post(url, form, 1, new ResponseCallback() {
			public void onSuccess(Bundle b, int code) { got[0] = b; }
			public void onFailure(Bundle b, int code) { got[0] = b; }
		});
		// Waits up to 250 × 20 ms, idling the main looper so the callback runs. Success and
		// failure fill the same slot, so refusals are read from the body.
		for (int i = 0; i < 250 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return new JSONObject(got[0].getString("json_data"));
	}
}
