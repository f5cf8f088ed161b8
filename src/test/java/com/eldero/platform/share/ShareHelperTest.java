/*
 * Runs the share flow end to end under Robolectric. ShareHelper.share shows a chooser dialog, and
 * clicking a row starts ShareActivity with the bundle, its edit box already filled. With the first
 * row, pressing send authorises in place and posts. With the second row, it starts an authorise
 * screen for a result and posts once that result is handed back. Both paths end with a success
 * toast and the activity finishing.
 */
package com.eldero.platform.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.share.activity.ShareActivity;
import com.eldero.platform.share.api.CommentRequest;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A share handed to ShareHelper: the platform picked, ShareActivity composing its text, send authorising and posting. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

	/** Shares through the chooser's row `row` and returns the ShareActivity started with that intent. */
	private ShareActivity shareVia(int row) {
		// A bare Activity is set up only to host the chooser dialog and to record which activity
		// it starts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle data = new Bundle();
		data.putString("content", "新闻正文。");
		data.putString("pic", "");
		data.putString("title", "标题");
		data.putString("url", "http://127.0.0.1/a/1");
		data.putString("extra_end", "http://127.0.0.1/a/1");
		new ShareHelper(host).share(data);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
		// The prefill is content directly followed by extra_end, which here is the same link as
		// url. The title and the empty pic do not appear in it.
		assertEquals("新闻正文。http://127.0.0.1/a/1", ((EditText) share.findViewById(ViewIds.etEdit)).getText().toString());
		return share;
	}

	@Test
	public void sinaShareAuthorisesThenPosts() {
		ShareActivity share = shareVia(0);
		// Each check uses a fresh CommentRequest, yet it reads false before send and true after.
		// The authorised state must therefore live outside any one request object.
		assertFalse(new CommentRequest(share).isAuthorized());
		share.findViewById(ViewIds.btnSend).performClick();
		assertTrue(new CommentRequest(share).isAuthorized());
		assertEquals("分享到新浪微博成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void tencentShareAuthorisesThroughItsScreenThenPosts() {
		ShareActivity share = shareVia(1);
		share.findViewById(ViewIds.btnSend).performClick();
		Intent authorize = shadowOf(share).getNextStartedActivityForResult().intent;
		ActivityController<OAuthV2AuthorizeWebView> signIn = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, authorize).setup();
		// The authorise activity is built from the very intent ShareActivity started. Its result
		// code and intent are then handed back by hand through receiveResult, since Robolectric
		// does not pass results between activities on its own.
		shadowOf(share).receiveResult(authorize, shadowOf(signIn.get()).getResultCode(), shadowOf(signIn.get()).getResultIntent());
		assertEquals("分享到腾讯微博成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}
}
