/*
 * Stores saved articles in the collection table. An ArticleDetail is written as one row keyed by
 * its trimmed headline, and pages of saved rows are read back newest first as AccountInfo objects.
 * Single rows can be checked or deleted by that same infoid, and the whole table can be emptied.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.cache.StringUtils;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;

import java.util.ArrayList;

/**
 * 数据库collection表处理类 */
public class CollectionDao{

	private WeimenhuDbHelper db;

	public CollectionDao(Context context) {
		db = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 新增收藏 */
	public boolean insertCollection(ArticleDetail article) {
		// A headline of "0" is refused and reported as false; otherwise the insert counts as
		// success unless it returns -1.
		if (!article.getHeadline().equals("0")) {
			ContentValues values = buildCollectionValues(article);
			return db.insert("collection", null, values) != -1;
		}
		return false;
	}

	private ContentValues buildCollectionValues(ArticleDetail article) {
		ContentValues values = new ContentValues();
		// ArticleDetail getters map onto the collection columns as they stand, for example subhead
		// to infotitle and viewCount to inforesourceid; inserttime is the current time in
		// milliseconds as a string and sets the read order.
		values.put("infoid", article.getHeadline().trim());
		values.put("infotitle", article.getSubhead());
		values.put("infofrom", article.getAuthor());
		values.put("infopic", article.getSource());
		values.put("infobigpic", article.getPubDate());
		values.put("inforesourceid", article.getViewCount());
		values.put("infostatus", article.getCoverUrl());
		values.put("infosubtext", article.getVideoUrl());
		values.put("infotime", article.getShareUrl());
		values.put("infotitleurl", article.getCategory());
		values.put("inserttime", String.valueOf(System.currentTimeMillis()));
		values.put("infocontenttext", article.getContentHtml());
		values.put("weibofrom", article.getKeywords());
		return values;
	}

	/**
	 * 查询出收藏的内容 */
	public ArrayList<AccountInfo> queryPage(int pageSize, int pageNum) {
		ArrayList<AccountInfo> datas = new ArrayList<AccountInfo>();
		// Page sizes below 1 fall back to 20 rows, and page numbers below 1 fall back to the first
		// page.
		if (pageSize < 1) {
			pageSize = 20;
		}
		if (pageNum < 1) {
			pageNum = 1;
		}
		// The offset is zero-based: pageSize 20 and pageNum 3 give 40, and the limit "40,20"
		// returns rows 41 to 60 of the newest-first list.
		int startIndex = pageSize * (pageNum - 1);
		Cursor cursor = db.query("collection", new String[] { "infoid", "infotitle", "infofrom", "infopic", "inforesourceid", "infostatus", "infosubtext", "infotime", "infotitleurl", "inserttime",
				"infobigpic", "infocontenttext", "weibofrom" }, null, null, null, null, "inserttime desc", startIndex + "," + pageSize);
		while (cursor.moveToNext()) {
			AccountInfo info = new AccountInfo();
			// Columns are read by their position in the projection above, so changing that array
			// means changing these indexes; infoid and infocontenttext skip trimOrEmpty, and
			// inforesourceid is read as an int.
			info.setAddress(cursor.getString(0));
			info.setPhone(StringUtils.trimOrEmpty(cursor.getString(1)));
			info.setEmail(StringUtils.trimOrEmpty(cursor.getString(2)));
			info.setCompany(StringUtils.trimOrEmpty(cursor.getString(3)));
			info.setScore(cursor.getInt(4));
			info.setBirthplace(StringUtils.trimOrEmpty(cursor.getString(5)));
			info.setAvatar(StringUtils.trimOrEmpty(cursor.getString(6)));
			info.setSignature(StringUtils.trimOrEmpty(cursor.getString(7)));
			info.setBio(StringUtils.trimOrEmpty(cursor.getString(8)));
			info.setWebsite(StringUtils.trimOrEmpty(cursor.getString(9)));
			info.setPosition(StringUtils.trimOrEmpty(cursor.getString(10)));
			info.setDisplayName(cursor.getString(11));
			info.setUsername(StringUtils.trimOrEmpty(cursor.getString(12)));
			datas.add(info);
		}
		cursor.close();
		return datas;
	}

	/**
	 * 判断该文章是否已经收藏过 */
	public boolean isCollected(String infoId) {
		Cursor cursor = null;
		try {
			String sql = "SELECT infoid FROM collection WHERE infoid = ?";
			cursor = db.rawQuery(sql, new String[] { infoId });
			// Any row with this infoid counts as collected; errors are printed and give false.
			if (cursor.moveToNext()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return false;
	}

	/**
	 * 删除收藏的文章 */
	public boolean deleteCollection(String infoId) {
		System.out.println("Ccccccccccccccc"+infoId);
		// delete returns a count, so this is true whenever the call returns, even if the article
		// was never saved.
		int deleted = db.delete("collection", "infoid = ?", new String[] { infoId });
		System.out.println("eeeeeeeeeeeeeee"+deleted);
		return deleted >= 0;
	}

	/**
	 * 清空所有收藏 */
	public void clearCollections() {
		try {
			// Errors are printed and swallowed, so the caller gets no sign of failure.
			db.execSQL("DELETE FROM collection", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
