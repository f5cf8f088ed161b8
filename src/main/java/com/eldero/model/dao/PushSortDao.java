/*
 * Keeps the push category list in the pushsorts table, carried in MessageInfo objects whose title,
 * content, date, link and read fields hold id, name, order_id, state and is_checked. save either
 * inserts a new category, updates an existing one while keeping its checked state, or, when state
 * is "0", deletes the category together with its rows in the push table. check, uncheck and
 * isUnchecked manage the is_checked flag, while getCheckedIds and joinIds turn the stored ids into
 * a set or a comma list for callers.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.MessageInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PushSortDao {
	
private WeimenhuDbHelper helper;
	
	public PushSortDao(Context context) {
		helper = WeimenhuDbHelper.getInstance(context);
	}
	
	public LinkedHashSet<String> getCheckedIds() {
		LinkedHashSet<String> checkedIds=new LinkedHashSet<String>();
		Cursor cursor=null;
		try{
			String sql="select *from pushsorts where is_checked = ?";
			cursor=helper.rawQuery(sql, new String[]{"true"});
			while (cursor.moveToNext()) {
				System.out.println(cursor.getString(cursor.getColumnIndex("id"))+"id");
				// Each checked id gets the suffix "Android", so id "12" is returned as
				// "12Android"; the LinkedHashSet keeps query order and drops repeats.
				checkedIds.add(cursor.getString(cursor.getColumnIndex("id"))+"Android");
			}
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return checkedIds;
	}
	
	public ArrayList<MessageInfo> getAll(){
		Cursor cursor=null;
		ArrayList<MessageInfo> sorts=new ArrayList<MessageInfo>();
		try {
			String sql="select * from pushsorts";
			cursor=helper.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				MessageInfo info=new MessageInfo();
				info.setTitle(cursor.getString(cursor.getColumnIndex("id")));
				info.setContent(cursor.getString(cursor.getColumnIndex("name")));
				info.setDate(cursor.getString(cursor.getColumnIndex("order_id")));
				// Only "true" marks the category as read; the state column is not read back here.
				boolean isChecked=cursor.getString(cursor.getColumnIndex("is_checked")).equals("true");
				info.setRead(isChecked);
				sorts.add(info);
			}
		} finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return sorts;
	}
	
	private void deleteById(String id) {
		helper.delete("pushsorts", "id = ?", new String[]{id});
	}
	
	private void updateById(String id, ContentValues values) {
		helper.update("pushsorts", values, "id = ?", new String[] { id });
	}
	
	private boolean exists(String id){
		Cursor cursor=null;
		try {
			String sql="select * from pushsorts where id = ?";
			cursor=helper.rawQuery(sql, new String[]{id});
			if (cursor.moveToNext()) {
				return true;
			}
		} finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return false;
	}
	
	private ContentValues buildValues(MessageInfo info){
		ContentValues values=null;
		// State "0" removes the category and every push row filed under it, and null is returned
		// so save inserts nothing.
		if("0".equals(info.getLink())){
			deleteById(info.getTitle());
			deleteClassPushes(info.getTitle());
			return values;
		}
		// pushsorts.id has no unique constraint, so this lookup is what keeps one row per
		// category.
		if (!exists(info.getTitle())) {
			values=new ContentValues();
			values.put("id", info.getTitle());
			values.put("name", info.getContent());
			values.put("order_id", info.getDate());
			values.put("state", info.getLink());
			if (info.isRead()) {
				values.put("is_checked", "true");
			} else{
				values.put("is_checked", "fasle");
			}
		} else{
			// 已存在时直接更新，不再插入
			ContentValues updateValues=new ContentValues();
			updateValues.put("id", info.getTitle());
			updateValues.put("name", info.getContent());
			updateValues.put("order_id", info.getDate());
			updateValues.put("state", info.getLink());
			// is_checked is left out of the update, so the user's checked choice survives a
			// refresh; values stays null so save does not insert.
			updateById(info.getTitle(), updateValues);
		}
		return values;
	}
	
	private void deleteClassPushes(String id){
		// Acts on PushDao's push table, matching the classficationId stored with each message.
		helper.delete("push", "classficationId = ?", new String[]{id});
	}

	public void save(MessageInfo info) {
		ContentValues values=buildValues(info);
		if (values!=null) {
			helper.insert("pushsorts", null, values);
		}
	}
	
	/**
	 * Writes "false"; isUnchecked then reports true for this id and getCheckedIds omits it.
	 */
	public void uncheck(String id){
		ContentValues values=buildUncheckedValues(id);
		helper.update("pushsorts", values, "id = ?", new String[]{id});
	}

	private ContentValues buildUncheckedValues(String id) {
		ContentValues values=new ContentValues();
		values.put("is_checked", "false");
		return values;
	}
	
	public void check(String id){
		helper.update("pushsorts", buildCheckedValues(id), "id = ?", new String[]{id});
	}

	private ContentValues buildCheckedValues(String id) {
		ContentValues values=new ContentValues();
		values.put("is_checked", "true");
		return values;
	}

	public String joinIds() {
		Cursor cursor=null;
		StringBuilder ids=new StringBuilder();
		try {
			String sql="select distinct(id) from pushsorts";
			cursor=helper.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String id=cursor.getString(cursor.getColumnIndex("id"));
				ids.append(id).append(",");
			}
			// Drops the trailing comma; rows "3" and "5" give "3,5", and an empty table gives an
			// empty string.
			if (ids.length()>0) {
				ids=ids.deleteCharAt(ids.length()-1);
			}
		} finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return ids.toString();
	}
	
	// 仅当该分类存在且 is_checked 不为 "true" 时返回 true
	public boolean isUnchecked(String id){
		Cursor cursor=null;
		try {
			String sql="select is_checked from pushsorts where id = ?";
			cursor=helper.rawQuery(sql, new String[]{id});
			if (cursor.moveToNext()) {
				boolean isChecked=cursor.getString(0).equals("true");
				if (isChecked) {
					return false;
				} else{
					return true;
				}
			}
		}  finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return false;
	}

}
