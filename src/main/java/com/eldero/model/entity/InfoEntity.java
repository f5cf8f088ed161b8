/*
 * Contract for article list rows; implementers supply ids, text, picture path, time and visited
 * state.
 */
package com.eldero.model.entity;

/**
 * 文章列表条目（SceneInfolistAdapter 所读），由 ArticleDetail 实现
 */
public interface InfoEntity {

	String getInfoId();

	int getResourceId();

	String getTitle();

	String getPicPath();

	String getContent();

	String getTime();

	boolean isVisited();
}
