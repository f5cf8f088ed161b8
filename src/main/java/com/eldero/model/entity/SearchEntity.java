/*
 * Serializable bean for one full-text search hit, filled field by field by
 * ArticleCache.parseResults from the JSON keys of the same names; every value is kept as a string,
 * the id and the publish time included.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 全文检索结果条目
 */
public class SearchEntity implements Serializable {

	/**
	 * Fixed so serialized hits stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String description; // 摘要
	private String pubDate; // 发布时间文字
	private String link; // 原文链接

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getPubDate() { return pubDate; }
	public void setPubDate(String pubDate) { this.pubDate = pubDate; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
}
