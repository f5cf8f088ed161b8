/*
 * Adds no state; each getter gives an inherited NewsItem field a new name, e.g. getUrl returns
 * summary and getResourceType returns commentCount.
 */
package com.eldero.model.entity;

/**
 * 首页格子条目（ChannelResourceDao.queryAllRelations 所建），点击时按这些名字读取
 */
public class HomeEntity extends NewsItem {

	private static final long serialVersionUID = 1L;

	public int getChannelType() { return getType(); }
	public int getResourceType() { return getCommentCount(); }
	public String getUrl() { return getSummary(); }
	public int getResourceId() { return getArticleId(); }
}
