/*
 * Robolectric tests that write entity objects through the DAOs into a newly created database and
 * check what the query methods return. Entity setters stand in for the stored columns, so the
 * helpers below fix which getter reads back which value. Before each test, the shared database
 * helper is dropped so that state does not leak between tests. The last test first builds an
 * old-version file with a plain SQLiteOpenHelper and then checks that the current DAOs can use it.
 */
package com.eldero.model.dao;

import com.eldero.nbjb.jmportal.activity.AppDriver;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.model.entity.Column;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.NewsItem;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAOs' paging, ordering, de-duplication and read marks on a real weimenhu.db. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
	private Context ctx;

	@Before
	public void freshDatabase() throws Exception {
		// This must run before any DAO is created; a DAO created earlier would reuse the previous
		// test's database.
		AppDriver.freshDatabase();
		ctx = RuntimeEnvironment.getApplication();
		BaseActivity.context = ctx;
	}

	/**
	 * The headline holds the info id, viewCount the resource id, and shareUrl the time in ms as
	 * text; the tests below read these back through the matching getters.
	 */
	private static ArticleDetail article(String id, int res, long time) {
		ArticleDetail a = new ArticleDetail();
		a.setHeadline(id);
		a.setSubhead("title " + id);
		a.setViewCount(res);
		a.setShareUrl(String.valueOf(time));
		return a;
	}

	@Test
	public void infoPagesNewestFirstByResourceWithReadAndCollectedMarks() {
		InfoDao dao = new InfoDao(ctx);
		// Inserting out of order shows that the DAO sorts by time, not by insertion. a11 has the
		// largest time, 1700000000011, and so comes first.
		for (int i : new int[] { 3, 11, 0, 7, 5, 1, 9, 2, 10, 4, 8, 6 }) {
			assertTrue(dao.insert(article("a" + i, 7, 1700000000000L + i)));
		}
		assertTrue(dao.insert(article("b", 8, 1800000000000L)));
		assertFalse(dao.insert(article("a1", 7, 1L))); // 同一 infoid 只存一次
		assertTrue(dao.markRead("a9"));
		new CollectionDao(ctx).insertCollection(article("a10", 7, 0L));

		ArrayList<ArticleDetail> page1 = dao.loadInfos("7", 0, 0); // 页码 <1 按第 1 页，非 wifi 每页 10 条
		ArrayList<ArticleDetail> page2 = dao.loadInfos("7", 0, 2);
		assertEquals(10, page1.size());
		for (int i = 0; i < 10; i++) {
			assertEquals("a" + (11 - i), page1.get(i).getHeadline());
			// isFavorite reads back the read mark and isCommentable the collected mark. The page
			// runs a11, a10, a9, so a9 is at index 2 and a10 at index 1.
			assertEquals(i == 2, page1.get(i).isFavorite()); // a9 已读
			assertEquals(i == 1, page1.get(i).isCommentable()); // a10 已收藏
		}
		// Twelve rows at 10 per page leave only a1 and a0 for page 2.
		assertEquals(Arrays.asList("a1", "a0"), Arrays.asList(page2.get(0).getHeadline(), page2.get(1).getHeadline()));
		// The comma-separated list covers both resources, and b's time of 1800000000000 is the
		// newest, so b leads page 1.
		assertEquals("b", dao.loadInfos("7, 8", 0, 1).get(0).getHeadline());
	}

	@Test
	public void collectionsPageByInsertTimeNewestFirstWithoutDuplicates() throws Exception {
		CollectionDao dao = new CollectionDao(ctx);
		for (String id : new String[] { "x", "y", "z" }) {
			assertTrue(dao.insertCollection(article(id, 7, 1L)));
			// Collections are ordered by insert time, so the pause gives each row a later clock
			// value.
			Thread.sleep(5);
		}
		assertFalse(dao.insertCollection(article("y", 7, 1L)));
		// A repeat of y and an article with id 0 are both refused.
		assertFalse(dao.insertCollection(article("0", 7, 1L)));
		// getAddress reads back the stored id. At 2 per page, page 1 is z then y, and page 2 is x.
		assertEquals("z", dao.queryPage(2, 1).get(0).getAddress());
		assertEquals("y", dao.queryPage(2, 1).get(1).getAddress());
		assertEquals("x", dao.queryPage(2, 2).get(0).getAddress());
		assertEquals(3, dao.queryPage(0, 0).size()); // 默认每页 20 条、第 1 页
		dao.deleteCollection("y");
		assertFalse(dao.isCollected("y"));
		assertTrue(dao.isCollected("x"));
	}

	@Test
	public void pushesStoredOncePagedByTimeAndMarkedRead() {
		PushDao dao = new PushDao(ctx);
		// Twenty-one messages at 20 per page: page 1 holds codes 120 down to 101, and page 2 holds
		// only 100.
		for (int i = 0; i < 21; i++) {
			ChannelConfig m = new ChannelConfig();
			m.setCode(String.valueOf(100 + i));
			m.setName("m" + i);
			m.setDescription(String.valueOf(1700000000000L + i));
			m.setKeywords(new ArrayList<String>(Arrays.asList("u" + i, "v" + i)));
			dao.insert(m);
			dao.insert(m); // 重复的消息不再存
		}
		dao.markRead("105");
		ArrayList<ChannelConfig> page1 = dao.queryPage(1);
		assertEquals(20, page1.size());
		assertEquals("120", page1.get(0).getCode());
		assertEquals(Arrays.asList("u20", "v20"), page1.get(0).getKeywords());
		// isEnabled reads back the read mark. Code 120 is unread, and index 15 is code 120 - 15 =
		// 105, which was marked read above.
		assertFalse(page1.get(0).isEnabled());
		assertTrue(page1.get(15).isEnabled()); // 105
		assertEquals(1, dao.queryPage(2).size());
		assertEquals("100", dao.queryPage(2).get(0).getCode());
	}

	private static Attachment resource(int id, int channel, String type) {
		Attachment r = new Attachment();
		r.setId(id);
		r.setFileName("r" + id);
		r.setFileSize(channel);
		r.setLicense(type);
		return r;
	}

	private static Column channel(int id, int type) {
		Column c = new Column();
		c.setColumnId(id);
		c.setName("c" + id);
		c.setLevel(type);
		return c;
	}

	@Test
	public void homeListsChannelsAndChannel129ResourcesByOrderOnce() {
		ChannelResourceDao dao = new ChannelResourceDao(ctx);
		new ChannelDao(ctx).insertChannel(channel(5, 2));
		new ChannelDao(ctx).insertChannel(channel(6, 6));
		ResourceDao resources = new ResourceDao(ctx);
		// fileSize holds the channel id and license the resource type, so r100 and r101 sit under
		// channel 129 and r200 under channel 5.
		Attachment r100 = resource(100, 129, "3"), r101 = resource(101, 129, "1"), r200 = resource(200, 5, "2");
		for (Attachment r : new Attachment[] { r100, r101, r200 }) {
			resources.insertResource(r);
		}
		assertTrue(dao.insertRelation(channel(5, 2), "c", 3));
		assertTrue(dao.insertRelation(channel(6, 6), "c", 1));
		assertTrue(dao.insertRelation(r100, "r", 2));
		assertTrue(dao.insertRelation(r101, "r", 4));
		assertTrue(dao.insertRelation(r200, "r", 1));
		assertFalse(dao.insertRelation(r100, "r", 9)); // 同一栏目同一资源只关联一次
		assertTrue(dao.relationExists("129", "100"));
		assertEquals(5, dao.countRelations());

		ArrayList<NewsItem> home = dao.queryAllRelations(); // 129 以外的栏目、129 下的资源，按 orderid
		// Order ids are c6 1, r100 2, c5 3, r101 4. r200 is left out because its channel is 5, not
		// 129.
		assertEquals(Arrays.asList("c6", "r100", "c5", "r101"),
				Arrays.asList(home.get(0).getTitle(), home.get(1).getTitle(), home.get(2).getTitle(), home.get(3).getTitle()));
		HomeEntity ch6 = (HomeEntity) home.get(0), r = (HomeEntity) home.get(1);
		// The relation type ("c" or "r") comes back as pubDate, the channel's level as
		// channelType, and the license "3" as resourceType.
		assertEquals("c", ch6.getPubDate());
		assertEquals(6, ch6.getChannelType());
		assertEquals("r", r.getPubDate());
		assertEquals(3, r.getResourceType());
		// Each expected value is one above the highest order id used. For channel 5 that is c5's
		// 3, and for channel 129 it is r101's 4.
		assertEquals(4, dao.nextOrderId(5));
		assertEquals(5, dao.nextOrderId(129));
		assertEquals("100,101", dao.joinResourceIds(129));

		// Order 9 is above r101's 4, so c6 moves to the end of the list.
		dao.updateOrder(ch6, "c", 9);
		assertEquals("c6", dao.queryAllRelations().get(3).getTitle());
	}

	/** 版本1、2的 weimenhu.db（没有此后才加的列和表）打开时升级到现在的表 */
	@Test
	public void databasesOfVersionsOneAndTwoAreUpgraded() throws Exception {
		final String[] tables = { "CREATE TABLE CHANNEL(CHANNELID INTEGER, CHANNELINFO, CHANNELNAME, CHANNELPIC, FLAG, RESIDS)",
				"CREATE TABLE RESOURCE(RESOURCEID INTEGER, RESOURCENAME, RESOURCEPIC, RESFIRSTINFO, C_TYPE, CONTENTTYPE, URL)",
				"CREATE TABLE CHANNELRES(CHANNELID INTEGER, RESOURCEID INTEGER, ORDERID INTEGER, C_TYPE)", "CREATE TABLE INFO(INFOID)",
				"CREATE TABLE COLLECTION(INFOID)" };
		for (int version : new int[] { 1, 2 }) {
			// The helper is closed and the file deleted, so each old-version file starts from
			// nothing.
			WeimenhuDbHelper.getInstance(ctx).close();
			ctx.deleteDatabase("weimenhu.db");
			AppDriver.freshDatabase();
			// A plain helper at the old version number creates the old tables and stores that
			// version in the file. The app's helper then opens the file at a newer version, which
			// goes through SQLiteOpenHelper's upgrade path.
			new SQLiteOpenHelper(ctx, "weimenhu.db", null, version) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					for (String table : tables) {
						db.execSQL(table);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase().close();

			ChannelResourceDao dao = new ChannelResourceDao(ctx);
			// These calls succeed only if the upgrade added what the current DAOs read and write.
			assertTrue("version " + version, dao.insertRelation(channel(5, 2), "c", 1));
			new ChannelDao(ctx).insertChannel(channel(5, 2));
			assertEquals("c5", dao.queryAllRelations().get(0).getTitle());
		}
	}
}
