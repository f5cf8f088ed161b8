/*
 * Reads and writes article rows in the info table through the shared WeimenhuDbHelper instance.
 * insert and update copy ArticleDetail getters into columns, with the headline stored as infoid,
 * the key that update, exists and markRead match on. loadInfos turns a comma-separated list of
 * resource ids into one page of rows, newest infotime first, and fills each ArticleDetail back
 * from fixed column positions. markRead writes isread as the string "true", which loadInfos maps
 * onto the favorite flag, while the collected flag comes from a CollectionDao lookup for each row.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.cache.StringUtils;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 文章表（info）数据操作
 * 
 */
public class InfoDao {

	/**
	 * Process-wide helper from getInstance, so this DAO shares one database handle with PushDao
	 * and PushSortDao.
	 */
	private WeimenhuDbHelper dbHelper;

	public InfoDao(Context context) {
		dbHelper = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 保存文章
	 * 
	 * @param detail
	 *            文章对象
	 * @return 是否插入成功
	 */
	public boolean insert(ArticleDetail detail) {
		ContentValues values = buildInsertValues(detail);
		long rowId = dbHelper.insert("info", null, values);
		// Only -1 from the helper counts as failure; any other row id is reported as success.
		return rowId != -1;
	}

	private ContentValues buildInsertValues(ArticleDetail detail) {
		ContentValues values = new ContentValues();
		values.put("infoid", detail.getHeadline());
		values.put("infotitle", detail.getSubhead());
		values.put("infofrom", detail.getAuthor());
		values.put("weibofrom", detail.getKeywords());
		values.put("infopic", detail.getSource());
		values.put("infobigpic", detail.getPubDate());
		values.put("inforesourceid", detail.getViewCount());
		values.put("infostatus", detail.getCoverUrl());
		values.put("infosubtext", detail.getVideoUrl());
		values.put("infocontenttext", detail.getContentHtml());
		values.put("infotime", detail.getShareUrl());
		values.put("infotitleurl", detail.getCategory());  
		values.put("inserttime", detail.getTags());   
		values.put("infovideopath", detail.getLocation());
		values.put("infoaudiopath", detail.getSummary());
		// Every new row starts unread; only markRead changes isread to "true".
		values.put("isread", "false");
		return values;
	}

	public boolean update(ArticleDetail detail) {
		ContentValues values = buildUpdateValues(detail);
		long rowId = dbHelper.update("info", values, "infoid = ?",
				new String[] { detail.getHeadline() });
		// True only when at least one row with this infoid was changed; an article never inserted
		// gives false and nothing is added.
		return rowId > 0;
	}

	/**
	 * Covers a subset of the insert columns: isread, inforesourceid, infofrom, infostatus,
	 * infocontenttext, weibofrom and inserttime keep their stored values, so an update never
	 * resets read state.
	 */
	private ContentValues buildUpdateValues(ArticleDetail detail) {
		ContentValues values = new ContentValues();
		values.put("infoid", detail.getHeadline());
		values.put("infotitle", detail.getSubhead());
		values.put("infosubtext", detail.getVideoUrl());
		values.put("infotime", detail.getShareUrl());
		values.put("infopic", detail.getSource());
		values.put("infotitleurl", detail.getCategory());
		values.put("infobigpic", detail.getPubDate());
		values.put("infovideopath", detail.getLocation());
		values.put("infoaudiopath", detail.getSummary());
		
		return values;
	}

	/**
	 * 加载文章的方法
	 * 
	 * 
	 * @param resids 逗号分隔的资源id
	 * @param curPage 页码，小于1时按1处理
	 * @return 该页文章
	 */
	public ArrayList<ArticleDetail> loadInfos(String resids, int pagecount,
			int curPage) {
		ArrayList<ArticleDetail> infos = new ArrayList<ArticleDetail>();
		if (resids == null || resids.equals("")) {
			return infos;
		}
		int pageSize;
		// 每页条数：isWifi 时 15 条，否则 10 条
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			pageSize = 15;
		} else {
			pageSize = 10;
		}
		if (curPage < 1) {
			curPage = 1;
		}
		// Offset into the ordered rows; for example page 3 on Wi-Fi gives (3 - 1) * 15 = 30, so
		// the limit argument below becomes "30,15".
		int start = (curPage - 1) * pageSize;
		ArrayList<String> idList = new ArrayList<String>();
		StringBuilder placeholders = new StringBuilder();
		// Builds one "?" per non-blank id so the ids are bound as arguments; " 5, ,7" yields
		// placeholders "?,?" and arguments "5" and "7".
		for (String id : resids.split(",")) {
			String trimmed = id.trim();
			if (trimmed.length() == 0) {
				continue;
			}
			if (placeholders.length() > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			idList.add(trimmed);
		}
		// A list holding only commas or spaces would leave an empty IN() clause, so the empty list
		// is returned here instead.
		if (idList.isEmpty()) {
			return infos;
		}
		// The order of this projection fixes the indexes 0 to 15 read below; adding or moving a
		// column means renumbering every getString and getInt call.
		Cursor cursor = dbHelper.query("info",
				new String[] { "infoid", "infotitle",
						"infofrom", "infopic",
						"infobigpic", "inforesourceid",
						"infostatus", "infosubtext", "infocontenttext",
						"infotime", "infotitleurl",
						"inserttime", "infovideopath",
						"infoaudiopath", "weibofrom", "isread"},
				"inforesourceid IN(" + placeholders + ")",
				idList.toArray(new String[idList.size()]),
				null, null, "infotime desc", start + "," + pageSize);
		while (cursor.moveToNext()) {
			ArticleDetail detail = new ArticleDetail();
			detail.setHeadline(cursor.getString(0));
			detail.setSubhead(StringUtils.trimOrEmpty(cursor.getString(1)));
			detail.setAuthor(StringUtils.trimOrEmpty(cursor.getString(2)));
			detail.setSource(StringUtils.trimOrEmpty(cursor.getString(3)));
			detail.setPubDate(StringUtils.trimOrEmpty(cursor.getString(4)));
			detail.setViewCount(cursor.getInt(5));
			detail.setCoverUrl(StringUtils.trimOrEmpty(cursor.getString(6)));
			detail.setVideoUrl(StringUtils.trimOrEmpty(cursor.getString(7)));
			detail.setContentHtml(StringUtils.trimOrEmpty(cursor.getString(8)));
			detail.setShareUrl(StringUtils.trimOrEmpty(cursor.getString(9)));
			detail.setCategory(StringUtils.trimOrEmpty(cursor.getString(10)));
			detail.setTags(StringUtils.trimOrEmpty(cursor.getString(11)));
			detail.setLocation(StringUtils.trimOrEmpty(cursor.getString(12)));
			detail.setSummary(StringUtils.trimOrEmpty(cursor.getString(13)));
			detail.setKeywords(StringUtils.trimOrEmpty(cursor.getString(14)));
			// Only the exact string "true", as written by markRead, sets the flag; "false" from
			// insert or a null value gives false.
			String isRead=cursor.getString(15);
			if("true".equals(isRead)){
				detail.setFavorite(true);
			}else{
				detail.setFavorite(false);
			}
			//已收藏文章赋值
			boolean isCollected=new CollectionDao(WeimenHuApp.appContext).isCollected(cursor.getString(0));
			detail.setCommentable(isCollected);
			infos.add(detail);
		}
		cursor.close();
		return infos;
	}

	/**
	 * 通过文章ID查找文章
	 * 
	 * @param infoid
	 *            文章id
	 * @return 是否存在
	 */
	public boolean exists(String infoid) {
		String sql = "SELECT infoid FROM info WHERE infoid = ?";
		Cursor cursor = dbHelper.rawQuery(sql, new String[] { infoid });
		try {
			// True when at least one row matches; a query error is printed and reported as absent.
			return cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 清空阅读表
	 */
	public void clear() {
		try {
			String sql = "DELETE FROM info";
			// Removes every article row; failures are printed and swallowed, so callers get no
			// signal.
			dbHelper.execSQL(sql, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将文章标记为已读
	 * 
	 */
	public boolean markRead(String id) {
		ContentValues values = buildReadValues();
		long rowid = dbHelper.update("info",values, "infoid = ?",
				new String[]{id});
		// True when a row with this infoid existed; an unknown id changes nothing and returns
		// false.
		return rowid > 0;
	}

	private ContentValues buildReadValues() {
		ContentValues values = new ContentValues();
		values.put("isread", "true");
		return values;
	}

}
