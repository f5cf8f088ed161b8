/*
 * All five values are kept as strings, so the millisecond time in link must be parsed before any
 * date arithmetic; the mapping from field names to comment columns is given beside each field and
 * does not follow the names.
 */
package com.eldero.model.entity;

/**
 * 微博评论（comment 表的一行，列对应见 CommentDao）
 */
public class ShareInfo {

	private String source; // commentid
	private String link; // commenttime，毫秒
	private String imageUrl; // commenttext
	private String title; // commentname
	private String content; // commentinfoid

	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
