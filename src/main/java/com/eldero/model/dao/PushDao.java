/*
 * Stores push messages in the push table, using ChannelConfig as the carrier and its code as the
 * info_id lookup key. insert first checks for an existing info_id and writes nothing on a repeat;
 * queryPage reads back twenty rows per page, newest info_time first, splitting the joined keyword
 * list again. markRead and deleteByInfoId act on rows by info_id, and the enabled flag round-trips
 * through the is_readed text column.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ChannelConfig;

import java.util.ArrayList;

/**
 * 消息详情数据表操作
 * 
 */
public class PushDao {

	private WeimenhuDbHelper helper;

	public PushDao(Context context) {
		helper = WeimenhuDbHelper.getInstance(context);
	}

	public void insert(ChannelConfig msg) {
		ContentValues values = buildValues(msg);
		// A null from buildValues means the info_id is already stored, so a repeat is skipped
		// without any signal to the caller.
		if (values != null) {
			helper.insert("push", null, values);
		}
	}

	/**
	 * 该 info_id 是否已存在
	 */
	private boolean existsByInfoId(String id) {
		Cursor cursor = null;
		try {
			String sql = "select * from push where info_id = ?";
			cursor = helper.rawQuery(sql, new String[] { id });
			if (cursor.moveToNext()) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	private ContentValues buildValues(ChannelConfig msg) {
		ContentValues values = null;
		StringBuilder sb=new StringBuilder();
		// Values are built only for a new info_id; otherwise null is returned and insert writes
		// nothing.
		if (!existsByInfoId(msg.getCode())) {
			values = new ContentValues();
			values.put("info_id", msg.getCode());
			values.put("info_title", msg.getName());
			values.put("info_url", msg.getIcon());
			values.put("info_type", msg.getStartTime());
			values.put("subtext", msg.getEndTime());
			values.put("content", msg.getColor());
			values.put("info_time", msg.getDescription());
			System.out.println("inof_time------- "+msg.getDescription());
			values.put("classficationId", msg.getNote());
			// Keywords are joined with commas and the trailing comma is removed, so ["a","b"]
			// becomes "a,b"; a null or empty list stores an empty string.
			if(msg.getKeywords()!=null&&msg.getKeywords().size()>0){
				for (int i = 0; i < msg.getKeywords().size(); i++) {
					sb.append(msg.getKeywords().get(i)).append(",");
				}
				sb=sb.deleteCharAt(sb.length()-1);
			}
			values.put("attachment", sb.toString());
			// queryPage treats only "true" as enabled, so the value from the other branch reads
			// back as false.
			if (msg.isEnabled()) {
				values.put("is_readed", "true");
			} else {
				values.put("is_readed", "fasle");
			}
		}
		return values;
	}

	public ArrayList<ChannelConfig> queryPage(int page){
		Cursor cursor=null;
		ArrayList<ChannelConfig> pushs=new ArrayList<ChannelConfig>();
		// Fixed page size of 20 with no lower clamp on page; page 1 gives offset 0 and page 3
		// gives "limit 40,20".
		int start=(page-1)*20;
		try {
			String sql="select *from push order by info_time desc limit "+start+","+20;
			cursor=helper.rawQuery(sql, null);
			while (cursor.moveToNext()){
				ChannelConfig channelConfig =new ChannelConfig();
				channelConfig.setCode(cursor.getString(cursor.getColumnIndex("info_id")));
				channelConfig.setName(cursor.getString(cursor.getColumnIndex("info_title")));
				channelConfig.setIcon(cursor.getString(cursor.getColumnIndex("info_url")));
				channelConfig.setStartTime(cursor.getString(cursor.getColumnIndex("info_type")));
				channelConfig.setEndTime(cursor.getString(cursor.getColumnIndex("subtext")));
				channelConfig.setColor(cursor.getString(cursor.getColumnIndex("content")));
				channelConfig.setDescription(cursor.getString(cursor.getColumnIndex("info_time")));
				channelConfig.setNote(cursor.getString(cursor.getColumnIndex("classficationId")));
				// Splitting the stored string restores the keyword list; an empty attachment
				// yields a one-element list holding an empty string.
				String[] attach=cursor.getString(cursor.getColumnIndex("attachment")).split(",");
				ArrayList<String> attachments=new ArrayList<String>();
				for (int i = 0; i < attach.length; i++) {
					attachments.add(attach[i]);
				}
				channelConfig.setKeywords(attachments);
				boolean isEnabled=cursor.getString(cursor.getColumnIndex("is_readed")).equals("true");
				channelConfig.setEnabled(isEnabled);
				pushs.add(channelConfig);
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return pushs;
	}

	public void markRead(String id) {
		ContentValues values = buildReadValues();
		helper.update("push", values, "info_id = ?", new String[] { id });
	}

	private ContentValues buildReadValues() {
		ContentValues values = new ContentValues();
		values.put("is_readed", "true");
		return values;
	}

	public boolean deleteByInfoId(String id) {
		// Any non-negative count is treated as success, so deleting an absent info_id still
		// returns true.
		return helper.delete("push", "info_id = ?",
				new String[] { id }) >= 0;
	}

}
