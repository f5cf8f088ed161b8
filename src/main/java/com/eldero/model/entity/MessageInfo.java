/*
 * Bean for one push-category row whose field names differ from the column meanings noted beside
 * each field; it holds only string and boolean values, so order_id is kept as text, not as a
 * number.
 */
package com.eldero.model.entity;

/**
 * 推送分类（pushsorts 表的一行，列对应见 PushSortDao）
 */
public class MessageInfo {

	private String title; // id
	private String content; // name
	private String date; // order_id
	private String link; // state，"0" 为已撤销
	private boolean read; // is_checked，已订阅

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public boolean isRead() { return read; }
	public void setRead(boolean read) { this.read = read; }
}
