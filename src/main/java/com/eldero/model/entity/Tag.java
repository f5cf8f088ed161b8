/*
 * Bean for one website comment on an article; its three string fields hold author, time and body
 * instead of what their names suggest.
 */
package com.eldero.model.entity;

/**
 * 文章的网站评论
 */
public class Tag {

	private String name; // 作者
	private String code; // 时间
	private String color; // 内容

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getColor() { return color; }
	public void setColor(String color) { this.color = color; }
}
