/*
 * Bean that pairs a guide image's file name with its image URL; both fields stay null until they
 * are set.
 */
package com.eldero.model.entity;

/**
 * 引导/欢迎页图片
 */
public class GuidePage {

	private String title; // 图片文件名
	private String imageUrl;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
