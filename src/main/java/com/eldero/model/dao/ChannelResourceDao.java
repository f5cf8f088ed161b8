/*
 * Manages the channelres table, which links channels to resources with an orderid and a c_type of
 * "c" (a channel row, resourceid 0) or "r" (a resource row). Links are added by insertRelation,
 * with nextOrderId able to supply the next position, reordered by updateRelation or updateOrder,
 * and read back by queryAllRelations, which joins the channel and resource tables into NewsItem
 * objects. Channel id 129 is handled specially in nextOrderId and queryAllRelations, where its
 * resources and the channel rows of all other channels form one ordered list. In results, the link
 * type is carried in the pubDate field.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.cache.StringUtils;
import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.Column;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.NewsItem;

import java.util.ArrayList;

/**
 * 数据库channelres表处理类 */
public class ChannelResourceDao {

	private WeimenhuDbHelper db;

	public ChannelResourceDao(Context context) {
		db = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 清空channelres表中所有的数据 */
	public boolean clearChannelResources() {
		// delete returns a row count, so this returns true whenever the call does not throw,
		// including on an already empty table.
		return db.delete("channelres", null, null) >= 0;
	}

	/**
	 * 删除指定资源及其栏目关联 */
	public boolean deleteResource(String resourceid) {
		// The resource row and all of its channel links are removed by two separate deletes; the
		// result is true whenever both calls return, even if nothing matched.
		int deletedResources = db.delete("resource", "resourceid = ?", new String[] { resourceid });
		int deletedRelations = db.delete("channelres", "resourceid = ?", new String[] { resourceid });
		return deletedResources >= 0 && deletedRelations >= 0;
	}

	/**
	 * 新增channelres表中的栏目或资源信息 */
	public boolean insertRelation(Object object, String type, int orderId) {
		try {
			// A "c" link stores the column id as channelid, "0" as resourceid and the column level
			// as channelType.
			if ("c".equals(type)) {
				Column column = (Column) object;
				db.execSQL("INSERT INTO channelres(channelid, resourceid, orderid, c_type,channelType) VALUES (?,?,?,?,?)",
						new String[] { String.valueOf(column.getColumnId()), "0", String.valueOf(orderId), type, String.valueOf(column.getLevel()) });
			}
			// An "r" link takes its channelid from the attachment's getFileSize and its resourceid
			// from getId. A type other than "c" or "r" inserts nothing yet still returns true; an
			// object of the wrong class throws ClassCastException, which is caught and gives
			// false.
			if ("r".equals(type)) {
				Attachment resource = (Attachment) object;
				db.execSQL("INSERT INTO channelres(channelid, resourceid, orderid, c_type) VALUES (?,?,?,?)",
						new String[] { String.valueOf(resource.getFileSize()), String.valueOf(resource.getId()), String.valueOf(orderId), type });
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取指定栏目的下一个排序号 */
	public int nextOrderId(int channelId) {
		int result = 0;
		String sql = "";
		// For channel 129 the maximum also covers every channel row (resourceid 0), so a new item
		// is placed after both its resources and all channel rows, matching the combined list that
		// queryAllRelations builds.
		if (String.valueOf(channelId).equals("129")) {
			sql = "SELECT MAX(orderid) FROM channelres WHERE channelid = ? or resourceid = 0";
		} else {
			sql = "SELECT MAX(orderid) FROM channelres WHERE channelid = ?";
		}
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(channelId) });
		while (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		// The aggregate yields one row, and the next id is its maximum plus one; for example a
		// maximum of 4 gives 5.
		return result + 1;
	}

	/**
	 * 更新channelres表中的栏目或资源信息 */
	public boolean updateRelation(Object object, String type) {
		if ("c".equals(type)) {
			Column column = (Column) object;
			ContentValues values = buildChannelValues(column);
			// Only the channel link (resourceid 0) of that channel is changed, with orderid from
			// getSort and channeltype from getLevel.
			return db.update("channelres", values, "resourceid = ? and channelid = ?", new String[] { "0", String.valueOf(column.getColumnId()) }) > 0;
		}
		if ("r".equals(type)) {
			Attachment resource = (Attachment) object;
			ContentValues values = buildResourceValues(resource);
			// Every link with this resource id is updated, in whichever channel, with orderid
			// taken from getPageCount. Any other type returns false without touching the table.
			return db.update("channelres", values, "resourceid = ?", new String[] { String.valueOf(resource.getId()) }) > 0;
		}
		return false;
	}

	private ContentValues buildChannelValues(Column column) {
		ContentValues values = new ContentValues();
		values.put("orderid", column.getSort());
		values.put("channelid", column.getColumnId());
		values.put("channeltype", column.getLevel());
		return values;
	}

	private ContentValues buildResourceValues(Attachment resource) {
		ContentValues values = new ContentValues();
		values.put("orderid", resource.getPageCount());
		return values;
	}

	/**
	 * 查询出资源文件和栏目的内容 */
	public ArrayList<NewsItem> queryAllRelations() {
		ArrayList<NewsItem> data = new ArrayList<NewsItem>();
		Cursor cursor = null;
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("select");
			// Columns by index: 0-3 resource id, name, pic and first info; 4 channel id; 5 order
			// id; 6 link type; 7 channel type; 8-11 channel info, pic, name and resids; 12-14
			// resource c_type, content type and url.
			buffer.append(" a.resourceid,a.resourcename,a.resourcepic,a.resfirstinfo,b.channelid,c.orderid,c.c_type,c.channeltype,b.channelinfo,b.channelpic,b.channelname,");
			buffer.append(" b.resids, a.c_type, a.contenttype ,a.url");
			buffer.append(" from channelres c");
			buffer.append(" left join channel b on c.channelid = b.channelid ");
			buffer.append(" left join resource a on a.resourceid = c.resourceid ");
			// Keeps the channel links of every channel except 129 plus the resource links of
			// channel 129, so both kinds merge into one list sorted by orderid.
			buffer.append(" where (c.channelid <> ? and c.c_type='c') or (c.channelid= ? and c.c_type='r')");
			buffer.append(" order by c.orderid");

			String sql = buffer.toString();
			buffer.delete(0, sql.length());
			cursor = db.rawQuery(sql, new String[] { "129", "129" });
			while (cursor.moveToNext()) {
				NewsItem tempInfo = new HomeEntity();
				// Link type "c" fills the item from the channel columns and anything else from the
				// resource columns; both keep the link type in pubDate along with the shared
				// orderid.
				if (cursor.getString(6).equals("c")) {
					tempInfo.setArticleId(cursor.getInt(4));
					tempInfo.setOrderId(cursor.getInt(5));
					tempInfo.setPubDate(StringUtils.trimOrEmpty(cursor.getString(6)));
					tempInfo.setType(cursor.getInt(7));
					tempInfo.setSource(StringUtils.trimOrEmpty(cursor.getString(8)));
					tempInfo.setAuthor(StringUtils.trimOrEmpty(cursor.getString(9)));
					tempInfo.setTitle(StringUtils.trimOrEmpty(cursor.getString(10)));
					tempInfo.setCoverUrl(StringUtils.trimOrEmpty(cursor.getString(11)));
				} else {
					tempInfo.setArticleId(cursor.getInt(0));
					tempInfo.setTitle(StringUtils.trimOrEmpty(cursor.getString(1)));
					tempInfo.setAuthor(StringUtils.trimOrEmpty(cursor.getString(2)));
					tempInfo.setSource(StringUtils.trimOrEmpty(cursor.getString(3)));
					tempInfo.setOrderId(cursor.getInt(5));
					tempInfo.setPubDate(StringUtils.trimOrEmpty(cursor.getString(6)));
					// Index 12 is the resource table's c_type, read as an int into commentCount.
					tempInfo.setCommentCount(cursor.getInt(12));
					tempInfo.setContentType(cursor.getInt(13));
					tempInfo.setSummary(StringUtils.trimOrEmpty(cursor.getString(14)));
				}
				data.add(tempInfo);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			// Any error during the query or the mapping yields an empty list rather than a partial
			// one.
			return new ArrayList<NewsItem>();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 查询数据库channelres表中指定栏目和资源是否已经存在 */
	public boolean relationExists(String channelId, String resourceId) {
		Cursor cursor = null;
		try {
			// Both ids must match exactly; the cursor is closed in finally, and an exception falls
			// through to false.
			String sql = "select channelid, resourceid from channelres where channelid = ? and resourceid = ?";
			cursor = db.rawQuery(sql, new String[] { channelId, resourceId });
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
	 * 更新channelres表中orderid */
	public void updateOrder(NewsItem info, String type, int orderId) {
		if ("c".equals(type)) {
			// A "c" update targets the channel link of the article id, while an "r" update changes
			// every link of that resource id; c_type is rewritten to the given type. Any other
			// type changes nothing.
			String sql = "update CHANNELRES set orderid = ? , c_type = ? where resourceid=0 and channelid=" + info.getArticleId();
			db.execSQL(sql, new String[] { String.valueOf(orderId), "c" });
		} else if ("r".equals(type)) {
			String sql = "update CHANNELRES set orderid = ? , c_type = ? where resourceid=" + info.getArticleId();
			db.execSQL(sql, new String[] { String.valueOf(orderId), "r" });
		}
	}

	/**
	 * 查询channelres表中数据总数(int) */
	public int countRelations() {
		Cursor cursor = null;
		try {
			// count(channelid) counts rows with a non-null channelid; a failure prints the error
			// and returns 0.
			cursor = db.query("channelres", new String[] { "count(channelid)" }, null, null, null, null, null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return 0;
	}

	/**
	 * 查询指定栏目中的资源文件 */
	public ArrayList<NewsItem> queryResourcesByChannel(int channelid) {
		ArrayList<NewsItem> data = new ArrayList<NewsItem>();
		Cursor cursor = null;
		try {
			// The inner join keeps only this channel's resource links that have a matching
			// resource row, in ascending orderid.
			cursor = db.rawQuery("SELECT a.resourceid,a.resourcename,b.orderid FROM resource a, channelres b WHERE a.resourceid=b.resourceid AND channelid = ? AND b.c_type='r' ORDER BY b.orderid ASC ", new String[] { String
					.valueOf(channelid) });

			while (cursor.moveToNext()) {
				NewsItem newsItem = new NewsItem();
				newsItem.setArticleId(cursor.getInt(0));
				newsItem.setTitle(StringUtils.trimOrEmpty(cursor.getString(1)));
				newsItem.setOrderId(cursor.getInt(2));
				// Marks each item as a resource in the same way queryAllRelations does, with "r"
				// in pubDate.
				newsItem.setPubDate("r");
				data.add(newsItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            cursor.close();
        }
		return data;
	}

	/**
	 * 获取指定栏目下的资源ID */
	public String joinResourceIds(int channelid) {
		String ids = "";
		Cursor cursor = null;
		try {
			// Rows are ordered by resource id, not by orderid, so ids 7 and 3 become "3,7"; the
			// trailing comma is cut off, and no rows give an empty string.
			cursor = db.rawQuery("select resourceid from channelres where channelid = ? and c_type = 'r' order by resourceid asc", new String[] { String.valueOf(channelid) });
			while (cursor.moveToNext()) {
				System.out.println(ids);
				ids += StringUtils.trimOrEmpty(cursor.getString(0)) + ",";
			}
			if (!ids.equals("")) {
				ids = ids.substring(0, ids.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            cursor.close();
        }
		return ids;
	}

	/**
	 * 查询出指定栏目下第一个资源文件的ID */
	public String firstResourceId(int channelid) {
		String sourceid = "";
		// The lowest orderid wins, and with no resource links the empty string is returned. Unlike
		// the other readers, the value is not passed through trimOrEmpty.
		Cursor cursor = db.rawQuery("select resourceid from channelres where channelid = ? and c_type = 'r' order by orderid asc", new String[] { String.valueOf(channelid) });
		if (cursor.moveToNext()) {
			sourceid = cursor.getString(0);
		}
		cursor.close();
		return sourceid;
	}

}
