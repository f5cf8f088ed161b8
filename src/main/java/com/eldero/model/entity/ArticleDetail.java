/*
 * Serializable article record that also serves list rows through InfoEntity. Several accessors use
 * a field other than their name suggests: getSubhead returns title, the pub-date pair uses
 * firstImageUrl, isCommentable uses collected, and isFavorite uses read. The InfoEntity getters
 * expose the same fields by column, so getInfoId returns headline and getTime returns shareUrl.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 文章（info 表的一行，列对应见 InfoDao）
 */
public class ArticleDetail implements InfoEntity, Serializable {

	private static final long serialVersionUID = 1L;

	private String headline; // infoid
	/**
	 * Public, and also returned by both getSubhead and getTitle.
	 */
	public String title; // infotitle
	private String author; // infofrom
	private String keywords; // weibofrom
	private String source; // infopic，列表小图
	/**
	 * Public; written through setPubDate, which the pager fills from infobigpic.
	 */
	public String firstImageUrl; // infobigpic，大图（getPubDate）
	private int viewCount; // inforesourceid
	private String coverUrl; // infostatus
	private String videoUrl; // infosubtext，摘要
	private String contentHtml; // infocontenttext
	private String shareUrl; // infotime
	private String category; // infotitleurl，原文链接
	private String tags; // inserttime
	private String location; // infovideopath
	private String summary; // infoaudiopath
	/**
	 * Public, and also read and written through isCommentable and setCommentable.
	 */
	public boolean collected; // 已收藏
	private boolean read; // 已读

	public String getHeadline() { return headline; }
	public void setHeadline(String headline) { this.headline = headline; }
	/**
	 * Returns the same field as getTitle.
	 */
	public String getSubhead() { return title; }
	public void setSubhead(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getPubDate() { return firstImageUrl; }
	public void setPubDate(String pubDate) { this.firstImageUrl = pubDate; }
	public int getViewCount() { return viewCount; }
	public void setViewCount(int viewCount) { this.viewCount = viewCount; }
	public String getCoverUrl() { return coverUrl; }
	public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	public String getContentHtml() { return contentHtml; }
	public void setContentHtml(String contentHtml) { this.contentHtml = contentHtml; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	/**
	 * Reports the collected flag.
	 */
	public boolean isCommentable() { return collected; }
	public void setCommentable(boolean collected) { this.collected = collected; }
	/**
	 * Reports the read flag, the same value isVisited returns.
	 */
	public boolean isFavorite() { return read; }
	public void setFavorite(boolean read) { this.read = read; }

	// InfoEntity：列表条目的各项
	public String getInfoId() { return headline; }
	/**
	 * The resource id is kept in viewCount.
	 */
	public int getResourceId() { return viewCount; }
	public String getTitle() { return title; }
	public String getPicPath() { return source; }
	/**
	 * List content is the summary stored in videoUrl.
	 */
	public String getContent() { return videoUrl; }
	/**
	 * List time is the infotime value stored in shareUrl.
	 */
	public String getTime() { return shareUrl; }
	public boolean isVisited() { return read; }
}
