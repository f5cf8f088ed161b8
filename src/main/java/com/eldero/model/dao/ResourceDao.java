/*
 * Keeps the "resource" table in step with server data through the shared WeimenhuDbHelper.
 * Attachment getters are mapped onto the table's own column names, a different subset for each
 * kind of update, and getResource reads the same columns back in order. New resources are also
 * linked into channel relations through ChannelResourceDao, and a server flag in the description
 * column decides between updating and deleting.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.cache.StringUtils;
import com.eldero.model.entity.Attachment;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

public class ResourceDao {
	private WeimenhuDbHelper db;

	public ResourceDao(Context context) {
		db = WeimenhuDbHelper.getInstance(context);
	}

	/**
	 * 删除内容资源库表的所有数据
	 * 
	 * @return
	 */
	public boolean deleteAll() {
		// Any non-negative delete count is success, so clearing an already empty table returns
		// true.
		return db.delete("resource", null, null) >= 0;
	}

	/**
	 * 保存内容资源
	 * 
	 * @param resource
	 * @return
	 */
	public boolean saveResource(Attachment resource) {
		// Existing ids return false before anything is written, and id 0 is never inserted.
		if (existsById(resource.getId()))
			return false;
		else {
			if (resource.getId() != 0) {
				if (insertResource(resource)) {
					// 保存资源关系。
					ChannelResourceDao channelResourceDao = new ChannelResourceDao(
							WeimenHuApp.appContext);
					// The relation's order id comes from ChannelResourceDao using the resource's
					// file size value, and the relation is stored with type "r".
					int nextOrderId = channelResourceDao
							.nextOrderId(resource.getFileSize());
					// The result is the relation insert's result, so a stored resource whose
					// relation fails still returns false.
					return channelResourceDao.insertRelation(resource, "r",
							nextOrderId);
				}
			}
			return false;
		}
	}

	/**
	 * 插入资源记录
	 * 
	 * @param resource
	 * @return
	 */
	public boolean insertResource(Attachment resource) {
		ContentValues values = this.toFullValues(resource);
		// Requires a positive insert result, so a result of 0 counts as failure along with -1.
		return db.insert("resource", null, values) > 0;
	}

	/**
	 * 构建资源的全部字段值
	 * 
	 * @param info
	 * @return
	 */
	private ContentValues toFullValues(Attachment info) {
		// getResource reads these columns back in this order (except url), so a column renamed
		// here must also be renamed there.
		ContentValues values = new ContentValues();
		values.put("resourceid", info.getId());
		values.put("resourcename", info.getName());
		values.put("resourcepic", info.getPath());
		values.put("resourcecatepic", info.getThumbnailUrl());
		values.put("resourcebackgroundpic", info.getFileType());
		values.put("resfirstinfo", info.getChecksum());
		values.put("parresourceid", info.getDuration());
		values.put("flag", info.getUploader());
		values.put("contenttype", info.getUploadTime());
		values.put("columnstatus", info.getDescription());
		values.put("subnum", info.getCaption());
		values.put("subscribe", info.getAltText());
		values.put("time", info.getCredit());
		values.put("c_type", info.getLicense());
		values.put("url", info.getSource());
		return values;
	}

	/**
	 * 按照Id判断资源是否存在
	 * 
	 * @param id
	 * @return
	 */
	public boolean existsById(int id) {
		Cursor cursor = db
				.rawQuery("SELECT count(resourceid) FROM resource WHERE resourceid = ?",
						new String[] { String.valueOf(id) });
		try {
			if (!cursor.moveToNext()) {
				return false;
			}
			int count = cursor.getInt(0);
			return count != 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 获取所有资源Ids
	 * 
	 * @return
	 */
	public String getAllResourceIds() {
		StringBuffer sb = new StringBuffer();
		String resourceIds = "";
		Cursor cursor = null;
		try {
			try {
				cursor = db.query("resource",
						new String[] { "resourceid" }, null, null, null, null,
						null);
				// Ids are trimmed and comma-joined, then the trailing comma is cut, e.g. ids 5 and
				// 7 give "5,7".
				while (cursor.moveToNext()) {
					sb.append(StringUtils.trimOrEmpty(cursor.getString(0)));
					sb.append(",");
				}
				resourceIds = sb.toString();
				// On an empty table the string is empty, so this substring throws and the catch
				// returns "".
				resourceIds = resourceIds.substring(0, resourceIds.length() - 1);// 去掉后面的逗号
				return resourceIds;
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 更新资源
	 * 
	 * @param info
	 * @return
	 */
	public boolean updateResource(Attachment info) {
		ContentValues values = this.toIdNameValues(info);
		// Only the id and name columns change; the row is matched by resource id.
		return db.update("resource", values, "resourceid = ?",
				new String[] { String.valueOf(info.getId()) }) > 0;
	}

	private ContentValues toIdNameValues(Attachment info) {
		ContentValues values = new ContentValues();
		values.put("resourceid", info.getId());
		values.put("resourcename", info.getName());
		return values;
	}

	/**
	 * 服务器更新或删除资源
	 * 
	 * @param info
	 * @return
	 */
	public boolean updateOrDelete(Attachment info) {
		// The description column doubles as a status flag: a value of 0 deletes through
		// ChannelResourceDao, and a non-numeric value throws NumberFormatException.
		if (Integer.parseInt(info.getDescription()) == 0) {
			return new ChannelResourceDao(WeimenHuApp.appContext)
					.deleteResource(String.valueOf(info.getId()));
		} else {
			ContentValues values = this.toUpdateValues(info);
			// Any other flag value rewrites six columns, including the flag itself in
			// columnstatus.
			return db.update("resource", values,
					"resourceid = ?",
					new String[] { String.valueOf(info.getId()) }) > 0;
		}
	}

	private ContentValues toUpdateValues(Attachment info) {
		ContentValues values = new ContentValues();
		values.put("resourceid", info.getId());
		values.put("resourcename", info.getName());
		values.put("resourcepic", info.getPath());
		values.put("resfirstinfo", info.getChecksum());
		values.put("columnstatus", info.getDescription());
		values.put("time", info.getCredit());
		return values;
	}

	/**
	 * 更新关注信息的标题和图片
	 * 
	 * @param info
	 * @return
	 */
	public boolean updateSubscribeInfo(Attachment info) {
		ContentValues values = this.toSubscribeValues(info);
		// Changes id, name, picture, c_type, contenttype and parent id, leaving every other column
		// as it was.
		return db.update("resource", values, "resourceid = ?",
				new String[] { String.valueOf(info.getId()) }) > 0;
	}

	private ContentValues toSubscribeValues(Attachment info) {
		ContentValues values = new ContentValues();
		values.put("resourceid", info.getId());
		values.put("resourcename", info.getName());
		values.put("resourcepic", info.getPath());
		values.put("c_type", info.getLicense());
		values.put("contenttype", info.getUploadTime());
		values.put("parresourceid", info.getDuration());
		return values;
	}

	/**
	 * 根据父id游标获取所有子id
	 * 
	 * @param id
	 * @return
	 */
	public String getChildIds(int id) {
		Cursor cursor = null;
		String childIds = "";
		cursor = db.rawQuery(
				"SELECT resourceid FROM resource WHERE parresourceid = ?",
				new String[] { String.valueOf(id) });
		StringBuffer sb = new StringBuffer();
		// Child ids are comma-joined without a trailing comma, e.g. children 3 and 9 give "3,9";
		// no children give "".
		while (cursor.moveToNext()) {
			sb.append(cursor.getInt(0));
			sb.append(",");
		}
		childIds = sb.toString();
		if (!childIds.equals("")) {
			childIds = childIds.substring(0, childIds.length() - 1);
		}
		cursor.close();
		return childIds;
	}

	/**
	 * 根据id获取资源信息
	 * 
	 * @param id
	 * @return
	 */
	public Attachment getResource(int id) {
		Cursor cursor = db
				.query("resource", new String[] {
						"resourceid", "resourcename", "resourcepic",
						"resourcecatepic", "resourcebackgroundpic",
						"resfirstinfo", "parresourceid", "flag",
						"contenttype", "columnstatus", "subnum", "subscribe",
						"time", "c_type" }, "resourceid = ?",
						new String[] { String.valueOf(id) }, null, null, null,
						null);
		// With no matching row a blank Attachment is returned; if several rows match, the last one
		// read fills the fields.
		Attachment info = new Attachment();
		while (cursor.moveToNext()) {
			info.setId(cursor.getInt(0));
			// String columns pass through StringUtils.trimOrEmpty, which the method uses to
			// normalize every text column it reads.
			info.setFileName(StringUtils.trimOrEmpty(cursor.getString(1)));
			info.setPath(StringUtils.trimOrEmpty(cursor.getString(2)));
			info.setThumbnailUrl(StringUtils.trimOrEmpty(cursor.getString(3)));
			info.setFileType(StringUtils.trimOrEmpty(cursor.getString(4)));
			info.setChecksum(StringUtils.trimOrEmpty(cursor.getString(5)));
			info.setDuration(cursor.getInt(6));
			info.setUploader(StringUtils.trimOrEmpty(cursor.getString(7)));
			info.setUploadTime(StringUtils.trimOrEmpty(cursor.getString(8)));
			info.setDescription(StringUtils.trimOrEmpty(cursor.getString(9)));
			info.setCaption(StringUtils.trimOrEmpty(cursor.getString(10)));
			info.setAltText(StringUtils.trimOrEmpty(cursor.getString(11)));
			info.setCredit(StringUtils.trimOrEmpty(cursor.getString(12)));
			info.setLicense(StringUtils.trimOrEmpty(cursor.getString(13)));
		}
		cursor.close();
		return info;
	}
}
