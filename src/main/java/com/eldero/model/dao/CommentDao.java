/*
 * Reads and writes the "comment" table through the shared WeimenhuDbHelper, mapping ShareInfo
 * fields onto comment columns. Comments are stored with their comment id as the duplicate key and
 * the owning status id in commentinfoid, which getComments filters on when paging.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论
 */
public class CommentDao {
	private WeimenhuDbHelper db;

	public CommentDao(Context context) {
		db = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 保存评论
	 * 
	 * @param info
	 * @return
	 */
	public boolean insertComment(ShareInfo info) {
		ContentValues values = this.toValues(info);
		// An insert result of -1 is treated as failure; any other result is reported as success.
		return db.insert("comment", null, values) != -1;
	}

	private ContentValues toValues(ShareInfo info) {
		ContentValues values = new ContentValues();
		values.put("commentid", info.getSource());
		values.put("commenttime", info.getLink());
		values.put("commenttext", info.getImageUrl());
		values.put("commentname", info.getTitle());
		values.put("commentinfoid", info.getContent());
		return values;
	}

	/**
	 * 判断评论是否存在
	 * 
	 * @param commentId
	 * @return
	 */
	public boolean commentExists(String commentId) {
		Cursor cursor = db.rawQuery(
				"SELECT commentid FROM comment WHERE commentid = ?",
				new String[] { commentId });
		try {
			// Any matching row means the comment exists; an exception while reading also reports
			// false.
			if (!cursor.moveToNext()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 加载评论
	 * 
	 * @param infoIds
	 *            评论内容id
	 * @param pageSize
	 *            每页个数
	 * @param pageNo
	 *            页码
	 * @return
	 */
	public ArrayList<ShareInfo> getComments(String infoIds, int pageSize,
			int pageNo) {
		ArrayList<ShareInfo> comments = new ArrayList<ShareInfo>();
		if (infoIds == null || infoIds.equals(""))
			return comments;
		// Non-positive page sizes fall back to 20 and page numbers below 1 fall back to the first
		// page.
		if (pageSize < 1)
			pageSize = 20;
		if (pageNo < 1)
			pageNo = 1;
		// For example pageNo 3 with pageSize 20 gives start 40, so the limit string below is
		// "40,20".
		int start = (pageNo - 1) * pageSize;
		String[] ids = infoIds.split(",");
		// A string made only of commas, such as ",", splits into no ids and returns the empty list
		// here.
		if (ids.length == 0)
			return comments;
		StringBuilder placeholders = new StringBuilder();
		// Each trimmed id gets its own bound placeholder, so " 5, 7" becomes ids "5","7" and the
		// clause "commentinfoid IN(?,?)".
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ids[i].trim();
			if (i > 0)
				placeholders.append(",");
			placeholders.append("?");
		}
		Cursor cursor = db
				.query("comment",
						new String[] { "commentid", "commentinfoid",
								"commentname", "commenttext", "commenttime" },
						"commentinfoid IN(" + placeholders + ")", ids, null, null,
						"commenttime desc", start + "," + pageSize);
		while (cursor.moveToNext()) {
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setSource(cursor.getString(0));
			shareInfo.setContent(cursor.getString(1));
			shareInfo.setTitle(cursor.getString(2));
			shareInfo.setImageUrl(cursor.getString(3));
			shareInfo.setLink(cursor.getString(4));
			comments.add(shareInfo);
		}
		cursor.close();
		return comments;
	}
}
