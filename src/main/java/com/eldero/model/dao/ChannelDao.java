/*
 * Reads and writes rows of the channel table through the WeimenhuDbHelper from getInstance, one
 * method per operation, keeping no state beyond that helper. Channel rows are created from a
 * Column, patched one column at a time (info, picture, name), and read back as a list of ids or as
 * one comma-joined id string.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.cache.StringUtils;
import com.eldero.model.entity.Column;
import com.eldero.model.entity.NewsItem;

import java.util.ArrayList;

/**
 * 数据库channel表处理类 */
public class ChannelDao {

	private WeimenhuDbHelper db;

	public ChannelDao(Context context) {
		db = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 清空channel表所有数据 */
	public boolean deleteAll() {
		try {
			// A null where clause deletes every row; any exception is printed and reported as
			// false instead of being thrown.
			db.delete("channel", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 新增栏目 */
	public boolean insertChannel(Column column) {
		ContentValues values = buildChannelValues(column);
		// Only a result of -1 is treated as failure; any other returned row id counts as success.
		return db.insert("channel", null, values) != -1;
	}

	private ContentValues buildChannelValues(Column column) {
		ContentValues values = new ContentValues();
		// Column fields are stored as they come: imageUrl goes to channelinfo, linkUrl to
		// channelpic, summary to flag and remark to resids.
		values.put("channelid", column.getColumnId());
		values.put("channelname", column.getName());
		values.put("channelinfo", column.getImageUrl());
		values.put("channelpic", column.getLinkUrl());
		values.put("flag", column.getSummary());
		values.put("resids", column.getRemark());
		return values;
	}

	/**
	 * 更新栏目信息 */
	public boolean updateChannel(Column column) {
		ContentValues values = buildChannelUpdateValues(column);
		// Matches on channelid and returns true only if at least one row changed; channelinfo and
		// channelpic stay untouched because the update values leave them out.
		return db.update("channel", values, "channelid = ?", new String[] { String.valueOf(column.getColumnId()) }) > 0;
	}

	private ContentValues buildChannelUpdateValues(Column column) {
		ContentValues values = new ContentValues();
		values.put("channelid", column.getColumnId());
		values.put("channelname", column.getName());
		values.put("flag", column.getSummary());
		values.put("resids", column.getRemark());
		return values;
	}

	/**
	 * 查询出所有栏目ID */
	public ArrayList<String> queryChannelIds() {
		ArrayList<String> datas = new ArrayList<String>();
		// There is no ORDER BY, so ids come back in whatever order the query yields; each value
		// passes through StringUtils.trimOrEmpty before it is added.
		Cursor cursor = db.query("channel", new String[] { "channelid" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			datas.add(StringUtils.trimOrEmpty(cursor.getString(0)));
		}
		cursor.close();
		return datas;
	}

	/**
	 * 检查channel表中是否存在 */
	public boolean channelExists(String channelId) {
		Cursor cursor = db.rawQuery("select channelid from channel where channelid = ?", new String[] { channelId });
		try {
			// One matching row is enough for true, and the finally block closes the cursor on both
			// return paths.
			if (cursor.moveToNext()) {
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 更新栏目info */
	public void updateChannelInfo(String channelInfo, String channelid) {
		// The update reports no result, so an unknown channelid changes nothing and signals
		// nothing.
		db.execSQL("update channel set channelinfo=? where channelid=?", new String[] { channelInfo, channelid });
	}

	/**
	 * 更新栏目图片 */
	public boolean updateChannelPic(String newPic, String channelid) {
		// newPic must not be null. An empty picture, or one equal to the stored value, returns
		// false with no write; otherwise the update runs and true is returned even if no row has
		// that channelid.
		if (newPic.equals("") || isChannelPicUnchanged(newPic, channelid)) {
			return false;
		}
		db.execSQL("update channel set channelpic=? where channelid=?", new String[] { newPic, channelid });
		return true;
	}

	private boolean isChannelPicUnchanged(String newPic, String channelid) {
		String pic = "";
		Cursor cursor = null;
		if (!newPic.equals("")) {
			cursor = db.rawQuery("select channelpic from channel where channelid=?", new String[] { channelid });
			if (cursor.moveToNext()) {
				pic = StringUtils.trimOrEmpty(cursor.getString(0));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		// An empty or missing stored picture never counts as unchanged; stored "a.jpg" with new
		// "a.jpg" gives true, so the caller skips its write.
		return !pic.equals("") && pic.equals(newPic);
	}

	/**
	 * 更新栏目名称 */
	public void updateChannelName(NewsItem info) {
		// The NewsItem's article id is used as the channel id and its title as the new
		// channelname; only that one column is written.
		db.update("channel", buildNameValues(info.getTitle()), "channelid = ?", new String[] { String.valueOf(info.getArticleId()) });
	}

	private ContentValues buildNameValues(String title) {
		ContentValues values = new ContentValues();
		values.put("channelname", title);
		return values;
	}

	/**
	 * 获取全部频道ID的字符串组合(eg:1,2,3) */
	public String joinChannelIds() {
		ArrayList<String> ids = queryChannelIds();
		StringBuffer buffer = new StringBuffer();
		for (String id : ids) {
			buffer.append(StringUtils.trimOrEmpty(id));
			buffer.append(",");
		}
		if (buffer.length() == 0) {
			return "";
		}
		// Each id is followed by a comma and the last comma is cut off, so ids 1, 2, 3 give
		// "1,2,3"; with no ids the buffer stays empty and an empty string is returned.
		return buffer.toString().substring(0, buffer.length() - 1);
	}

}
