/*
 * Robolectric tests that drive the article reader (Content) against the stub PortalServer, opened
 * either from a home tile's list or from a hand-built intent, and check its WebView page, paging,
 * toolbar, picture browser and both comment flows. freshState runs before each test and starts the
 * server, empties the article and collection stores and nulls WeiboContentLoader.commentCount. The
 * read helper taps a list row, keeps the started intent in the shared field opened and starts the
 * reader from AppDriver.parcelled(opened). webView and page read back what the pager's current
 * page loaded. Screen moves such as home, tile, swipe, pull, row and footer come from
 * ListJobsTest.
 */
package com.eldero.nbjb.jmportal.activity;

import static com.eldero.nbjb.jmportal.activity.ListJobsTest.footer;
import static com.eldero.nbjb.jmportal.activity.ListJobsTest.home;
import static com.eldero.nbjb.jmportal.activity.ListJobsTest.pull;
import static com.eldero.nbjb.jmportal.activity.ListJobsTest.row;
import static com.eldero.nbjb.jmportal.activity.ListJobsTest.swipe;
import static com.eldero.nbjb.jmportal.activity.ListJobsTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.cache.AppConfig;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.ShareInfo;
import com.eldero.model.entity.Tag;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.share.activity.ShareActivity;
import com.eldero.stub.server.PortalServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 8, J10–J13: the reader, its pictures, site and weibo comments. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

	@Before
	public void freshState() throws Exception {
		// The server is started before AppConfig and the DAOs are touched, so everything after
		// this line finds it running.
		PortalServer.start();
		new AppConfig();
		new InfoDao(RuntimeEnvironment.getApplication()).clear(); // the database and these statics outlive a test here
		new CollectionDao(RuntimeEnvironment.getApplication()).clearCollections();
		// Nulling commentCount keeps a weibo comment count from an earlier test from showing up
		// here.
		WeiboContentLoader.commentCount = null;
	}

	@Test
	public void readerShowsSwipesLoadsMoreMarksReadAndRunsItsToolbar() throws Exception {
		// Row 9 is the last row of the list's first page, so the first swipe makes the reader
		// fetch the next page (infoList reaches 12) and the second swipe lands on article 1011.
		Infolist list = (Infolist) tile(home(), "江门要闻");
		Content reader = read(list, 9);
		// The final digit of the date is matched with \d, so any day 20 to 29 passes.
		assertTrue(Pattern.compile("<h3>台山海鲜节开幕</h3><font style='font-size:12px;color:gray;'>2024-05-2\\d</font></div>")
				.matcher(page(reader)).find());
		swipe(reader.viewPager, true); // the list's last article: the next page is fetched
		AppDriver.settle(1500);
		assertEquals(12, reader.infoList.size());
		swipe(reader.viewPager, true);
		AppDriver.settle(1500);
		assertTrue(page(reader).contains("<h3>鹤山五金产业升级</h3>"));

		// Collect toggles: the first click stores 1011 in CollectionDao, the second removes it and
		// shows the removal toast.
		reader.findViewById(R.id.content_collect).performClick();
		assertTrue(new CollectionDao(reader).isCollected("1011"));
		reader.findViewById(R.id.content_collect).performClick();
		assertFalse(new CollectionDao(reader).isCollected("1011"));
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		// The original-text button starts an ACTION_VIEW intent whose data is the stub server's
		// page for this article.
		reader.findViewById(R.id.content_oritext).performClick();
		Intent link = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("search/article?id=1011"));
		reader.findViewById(R.id.content_share).performClick();
		// Item 0 of the share chooser leads to ShareActivity, with the article title in the
		// "bundle" extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent share = shadowOf(reader).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("鹤山五金产业升级", share.getBundleExtra("bundle").getString("title"));
		reader.findViewById(R.id.content_comment).performClick();
		// The comment list is started for result and receives the article title as "infotitle".
		Intent comments = shadowOf(reader).getNextStartedActivityForResult().intent;
		assertEquals(ContentCommentList.class.getName(), comments.getComponent().getClassName());
		assertEquals("鹤山五金产业升级", comments.getStringExtra("infotitle"));

		// Back finishes the reader. Its result is then handed to the list by hand with
		// receiveResult, using the saved opened intent as the request, and the list greys the row
		// it opened.
		reader.findViewById(R.id.content_back).performClick();
		assertTrue(reader.isFinishing());
		shadowOf(list).receiveResult(opened, shadowOf(reader).getResultCode(), AppDriver.parcelled(shadowOf(reader).getResultIntent()));
		assertEquals(12, ListJobsTest.titles(list.listView).size());
		// Grey 0xff999999 marks a read title and black 0xff000000 an unread one; row 8 was never
		// opened.
		assertEquals(0xff999999, titleColour(list.listView, 9)); // read
		assertEquals(0xff000000, titleColour(list.listView, 8));
	}

	/** Notes the thread that last put a page into a WebView; the platform's WebView takes calls on the main thread only. */
	@Implements(WebView.class)
	public static class LoadThread extends ShadowWebView {
		/**
		 * Written on whatever thread loads the page and read on the test thread, hence volatile;
		 * null means no load happened.
		 */
		static volatile Thread last;

		@Implementation
		@Override
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
			// The thread is recorded before delegating, and the super call keeps ShadowWebView's
			// own record of the load, so page() still works under this shadow.
			last = Thread.currentThread();
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	/**
	 * LoadThread replaces the stock WebView shadow for this test only. last is static, so it is
	 * reset first.
	 */
	@Test
	@Config(shadows = LoadThread.class)
	public void theArticleIsPutIntoItsPageOnTheMainThread() throws Exception {
		LoadThread.last = null;
		read((Infolist) tile(home(), "江门要闻"), 1);
		assertEquals(Looper.getMainLooper().getThread(), LoadThread.last);
	}

	@Test
	public void aBodyTheBackendCannotGiveShowsOutime() throws Exception {
		// The setters carry an id (headline), a view count, a title (subhead) and a timestamp
		// (shareUrl). The stub server has no body for id 1999, so the reader falls back to the
		// packaged outime.html asset.
		ArticleDetail gone = new ArticleDetail(); // listed once, since withdrawn
		gone.setHeadline("1999");
		gone.setViewCount(101);
		gone.setSubhead("已撤下的文章");
		gone.setShareUrl("1717000000000");
		ArrayList<ArticleDetail> articles = new ArrayList<ArticleDetail>();
		articles.add(gone);
		// Started directly with from=other and resids=101, with no list behind it.
		Content reader = (Content) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Content.class)
				.putExtra("infolist", articles).putExtra("from", "other").putExtra("resids", "101"));
		AppDriver.settle(1500);
		assertEquals("file:///android_asset/outime.html", shadowOf(webView(reader)).getLastLoadedUrl());
	}

	@Test
	public void theOriginalTextButtonShowsAgainOnAnArticleWithALink() throws Exception {
		ArrayList<ArticleDetail> articles = new ArrayList<ArticleDetail>();
		// The fourth value goes to setCategory and is the article's link. The first article's link
		// is empty; the second's is built from the address that PortalServer.start() returns.
		for (String[] a : new String[][] {{"1002", "市政府召开常务会议", "1717100000000", ""},
				{"1003", "侨博会开幕", "1717000000000", PortalServer.start() + "search/article?id=1003"}}) {
			ArticleDetail article = new ArticleDetail(); // the first without a link to its original text
			article.setHeadline(a[0]);
			article.setViewCount(101);
			article.setSubhead(a[1]);
			article.setShareUrl(a[2]);
			article.setCategory(a[3]);
			articles.add(article);
		}
		Content reader = (Content) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Content.class)
				.putExtra("infolist", articles).putExtra("from", "other").putExtra("resids", "101"));
		AppDriver.settle(1500);
		// Hidden on the first article, which has no link, and shown again after the swipe to the
		// second.
		assertEquals(View.GONE, reader.findViewById(R.id.content_oritext).getVisibility());
		swipe(reader.viewPager, true);
		AppDriver.settle(1500);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.content_oritext).getVisibility());
	}

	@Test
	public void picturesTappedInThePageOpenFullScreenToSwipeSaveAndShare() throws Exception {
		Infolist list = (Infolist) tile(home(), "江门要闻");
		Content reader = read(list, 1);
		List<String> srcs = new ArrayList<String>();
		// The page of row 1 holds three img tags; their src values are collected in page order.
		for (Matcher m = Pattern.compile("<img src='([^']*)'").matcher(page(reader)); m.find();) {
			srcs.add(m.group(1));
		}
		assertEquals(3, srcs.size());
		long t = SystemClock.uptimeMillis();
		// A tap at (200,400) on the WebView makes the reader load javascript: fun(140,240). The
		// page gets converted coordinates, not the raw touch point.
		webView(reader).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
		webView(reader).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 400, 0));
		assertEquals("javascript: fun(140,240)", shadowOf(webView(reader)).getLastLoadedUrl());
		// what the page's fun(x,y) and geturls() do with the first picture under the finger (no JavaScript here), on the
		// bridge's own thread as a page calls it; the WebView is touched on the UI thread only
		boolean[] picture = new boolean[1];
		// isImg returns true for an IMG tag with the first source. The geturls() load it triggers
		// is posted to the main looper, so the last URL is still fun(...) until idle() runs that
		// task.
		Thread bridge = new Thread(() -> picture[0] = reader.pagerHelper.isImg("IMG", srcs.get(0)));
		bridge.start();
		bridge.join();
		assertTrue(picture[0]);
		assertEquals("javascript: fun(140,240)", shadowOf(webView(reader)).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript: geturls()", shadowOf(webView(reader)).getLastLoadedUrl());
		// getUrl receives every source joined by ';', as the page's geturls() would hand them
		// over, and opens PicBrowseActivity with them.
		reader.pagerHelper.getUrl(String.join(";", srcs));

		PicBrowseActivity pictures = (PicBrowseActivity) AppDriver.next(reader);
		AppDriver.settle(1500);
		TextView counter = (TextView) pictures.findViewById(ViewIds.pic_toptext);
		assertEquals("1 of 3", counter.getText().toString());
		pictures.findViewById(ViewIds.down_iv).performClick(); // the list's first picture: shown from memory
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast is 图片已保存到 followed by the saved path; substring(6) skips those six characters,
		// and the file at that path must be non-empty.
		assertTrue(saved, saved.startsWith("图片已保存到") && new File(saved.substring(6)).length() > 0);
		swipe(pictures.findViewById(ViewIds.pic_viewPager), true);
		AppDriver.settle(1000);
		assertEquals("2 of 3", counter.getText().toString());
		pictures.findViewById(ViewIds.share_iv).performClick();
		// Item 1 of the share chooser takes the tencent route. The swipe moved to picture 2, so
		// the shared imageUrl is the second source.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent share = shadowOf(pictures).getNextStartedActivity();
		assertEquals("tencent", share.getBundleExtra("bundle").getString("from"));
		assertEquals(srcs.get(1), share.getBundleExtra("bundle").getString("imageUrl"));
	}

	@Test
	public void aPictureThatCannotBeDecodedLeavesTheBrowserOpen() throws Exception {
		// Without this, Robolectric would decode missing data into a bitmap instead of returning
		// null.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		ArrayList<String> pics = new ArrayList<String>();
		pics.add("https://www.eldero.com/pic/1.png"); // not http:, so read as a local file, which is missing
		Activity pictures = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PicBrowseActivity.class)
				.putStringArrayListExtra("pics", pics));
		AppDriver.settle(200);
		// The decode fails, yet the browser still shows its counter for the one picture.
		assertEquals("1 of 1", ((TextView) pictures.findViewById(ViewIds.pic_toptext)).getText().toString());
	}

	@Test
	public void siteCommentsArePagedAndAPostedCommentIsListedAndCounted() throws Exception {
		Content reader = read((Infolist) tile(home(), "江门要闻"), 3);
		reader.findViewById(R.id.content_comment).performClick();
		ActivityController<ContentCommentList> controller = Robolectric.buildActivity(ContentCommentList.class,
				shadowOf(reader).getNextStartedActivityForResult().intent).setup();
		ContentCommentList comments = controller.get();
		AppDriver.settle(1500);
		TextView count = (TextView) comments.findViewById(R.id.comlist_num);
		// The count label reads "(n)". The parentheses are stripped to get the total, which must
		// exceed the first page of 10.
		int total = Integer.parseInt(count.getText().toString().replaceAll("[()]", ""));
		assertTrue(total > 10);
		assertEquals(10, items(comments.commentListView, Tag.class).size());
		// One footer tap loads every remaining comment, after which the footer is removed.
		footer(comments.commentListView).performClick();
		AppDriver.settle(1500);
		assertEquals(total, items(comments.commentListView, Tag.class).size());
		assertEquals(0, comments.commentListView.getFooterViewsCount());

		comments.findViewById(R.id.comment_iv).performClick();
		ContentCommentary editor = (ContentCommentary) AppDriver.next(comments);
		// The nickname is typed key by key so it passes through the field's length limit; the
		// comment text is set at once.
		type((EditText) editor.findViewById(R.id.user_name), "侨乡人");
		((EditText) editor.findViewById(R.id.etEdit)).setText("期待明年再办");
		editor.findViewById(R.id.btnSend).performClick();
		AppDriver.settle(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		// Pausing and resuming makes the list reload, so the new comment comes first and the count
		// goes from (total) to (total + 1).
		controller.pause().resume();
		AppDriver.settle(1500);
		assertEquals("(" + (total + 1) + ")", count.getText().toString());
		Tag first = items(comments.commentListView, Tag.class).get(0);
		// In these Tag rows, getName holds the nickname and getColor the comment text.
		assertEquals("侨乡人 期待明年再办", first.getName() + " " + first.getColor());
	}

	@Test
	public void siteCommentsOpenedOfflineStillHandTheArticleTitleToTheEditor() throws Exception {
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ContentCommentList comments = (ContentCommentList) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(),
				ContentCommentList.class).putExtra("infotitle", "侨博会开幕"));
		// Offline, the list only shows a toast, but its comment button still passes the infotitle
		// extra on to the editor.
		assertEquals("网络不通，无法查看评论", ShadowToast.getTextOfLatestToast());
		comments.findViewById(R.id.comment_iv).performClick();
		assertEquals("侨博会开幕", shadowOf(comments).getNextStartedActivity().getStringExtra("infotitle"));
	}

	@Test
	public void theCommentEditorChecksNicknameLengthAndEmptyText() throws Exception {
		ContentCommentary editor = (ContentCommentary) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(),
				ContentCommentary.class).putExtra("infotitle", "侨博会开幕"));
		EditText nickname = (EditText) editor.findViewById(R.id.user_name);
		type(nickname, "江门老张abc");
		// Typing eight characters leaves the first five.
		assertEquals("江门老张a", nickname.getText().toString()); // five characters at most
		editor.findViewById(R.id.btnSend).performClick();
		// Sending with empty text raises an alert and the editor stays open.
		assertEquals("请填写评论内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(editor.isFinishing());
		StringBuilder text = new StringBuilder();
		// 141 characters is one over a 140 limit, so the counter reports 1 too many and the send
		// button is made unclickable.
		for (int i = 0; i < 141; i++) {
			text.append("好");
		}
		((EditText) editor.findViewById(R.id.etEdit)).setText(text);
		assertEquals("输入超出1字", ((TextView) editor.findViewById(R.id.change_text_num)).getText().toString());
		assertFalse(editor.findViewById(R.id.btnSend).isClickable());
	}

	@Test
	public void weiboCommentsArePagedRefreshedAndCommentingAuthorisesFirst() throws Exception {
		Activity home = home();
		Content single = read(ListJobsTest.weiboChannel(home), 1); // a post with one comment: no "more" row
		single.findViewById(R.id.comment_button_num).performClick();
		CommentList one = (CommentList) AppDriver.next(single);
		AppDriver.settle(1500);
		assertEquals("小陈", items(one.commentListView, ShareInfo.class).get(0).getTitle());
		assertEquals("1717191000000", items(one.commentListView, ShareInfo.class).get(0).getLink()); // when it was written
		assertEquals(View.GONE, footer(one.commentListView).getVisibility());

		// Row 2 of 官方微博 has more than 20 comments. The first page shows 20, a footer tap adds more
		// so that item 21 is 侨胞22, and a pull back to refresh returns to 20.
		Content reader = read((Infolist) tile(home, "官方微博"), 2);
		reader.findViewById(R.id.comment_button_num).performClick();
		CommentList comments = (CommentList) AppDriver.next(reader);
		AppDriver.settle(1500);
		assertEquals(20, items(comments.commentListView, ShareInfo.class).size());
		assertEquals(View.VISIBLE, footer(comments.commentListView).getVisibility());
		assertEquals("侨胞1", items(comments.commentListView, ShareInfo.class).get(0).getTitle());
		footer(comments.commentListView).performClick();
		AppDriver.settle(1500);
		assertEquals("侨胞22", items(comments.commentListView, ShareInfo.class).get(21).getTitle());
		pull(comments.commentListView);
		AppDriver.settle(1500);
		assertEquals(20, items(comments.commentListView, ShareInfo.class).size());

		// The Sina token is empty before the comment button is pressed; pressing it stores one
		// before the Comment editor opens.
		assertEquals("", comments.getSharedPreferences("sina", 0).getString("sina_AccessToken", ""));
		comments.findViewById(R.id.pinglun).performClick();
		assertFalse(comments.getSharedPreferences("sina", 0).getString("sina_AccessToken", "").isEmpty());
		Comment editor = (Comment) AppDriver.next(comments);
		((EditText) editor.findViewById(R.id.comment_content)).setText("侨博会办得好");
		editor.findViewById(R.id.comment).performClick();
		AppDriver.settle(500);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	/**
	 * The intent the last read() started; the first test hands it back to the list as the request
	 * when it delivers the reader's result.
	 */
	private Intent opened;

	/** Taps a list's row; returns the reader it opens, once loaded. */
	private Content read(Infolist list, int position) throws Exception {
		// The position is passed as both the position and the id of the tapped row.
		list.listView.performItemClick(null, position, position);
		opened = shadowOf(list).getNextStartedActivityForResult().intent;
		Content reader = (Content) AppDriver.start(AppDriver.parcelled(opened));
		// settle(1500) gives the reader's load time to finish before callers read its page.
		AppDriver.settle(1500);
		return reader;
	}

	private static WebView webView(Content reader) {
		// The WebView of the pager's current page. A swipe changes which WebView this returns.
		return ((ContentPagerAdapter) reader.viewPager.getAdapter()).getCurrentWebView();
	}

	private static String page(Content reader) {
		// The HTML from the last loadDataWithBaseURL on that WebView; loads made through loadUrl
		// are not seen here.
		return shadowOf(webView(reader)).getLastLoadDataWithBaseURL().data;
	}

	private static int titleColour(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.infolist_item_title)).getCurrentTextColor();
	}

	/** Types text into a field a key at a time. */
	private static void type(EditText field, String text) {
		// Appending one character at a time lets input filters and watchers see each key, as they
		// would while a user types, which setText would not.
		field.requestFocus();
		for (char c : text.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	/** The items of a type a list holds (its header and footer left out). */
	private static <T> List<T> items(ListView list, Class<T> type) {
		List<T> out = new ArrayList<T>();
		// getCount includes header and footer positions; the isInstance check drops them. The
		// result is empty when nothing matches.
		for (int i = 0; i < list.getCount(); i++) {
			if (type.isInstance(list.getItemAtPosition(i))) {
				out.add(type.cast(list.getItemAtPosition(i)));
			}
		}
		return out;
	}
}
