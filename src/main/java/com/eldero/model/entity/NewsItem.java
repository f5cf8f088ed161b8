/*
 * Serializable bean for one home-page entry, shared by channels and resources; pubDate marks which
 * of the two it is, and the other fields change meaning to match, as noted beside each field.
 * Several accessors carry other names: setResourceId writes articleId, and getCounter reads
 * orderId. title is public, so it can be set directly without setTitle, and contentType has a
 * setter but no getter.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 首页条目：栏目（"c"）或资源（"r"），见 ChannelResourceDao
 */
public class NewsItem implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable across builds as long as the field
	 * layout stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private int articleId; // 栏目 id 或资源 id
	public String title;
	private String pubDate; // "c" 栏目，"r" 资源
	private int type; // 栏目类型，6 为微博栏目
	private int commentCount; // 资源类型
	private String coverUrl; // 栏目下的资源 id（逗号分隔）
	private String author; // 图片地址
	private String source; // 首条信息文字
	private String summary; // 资源链接
	private int orderId; // 排序号
	private int contentType;

	public int getArticleId() { return articleId; }
	public void setArticleId(int articleId) { this.articleId = articleId; }
	/**
	 * Alias of setArticleId, because channel ids and resource ids share one field.
	 */
	public void setResourceId(int resourceId) { this.articleId = resourceId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPubDate() { return pubDate; }
	public void setPubDate(String pubDate) { this.pubDate = pubDate; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getCommentCount() { return commentCount; }
	public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
	public String getCoverUrl() { return coverUrl; }
	public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	/**
	 * Returns orderId, the sort number, under a different name.
	 */
	public int getCounter() { return orderId; }
	public void setOrderId(int orderId) { this.orderId = orderId; }
	public void setContentType(int contentType) { this.contentType = contentType; }
}
