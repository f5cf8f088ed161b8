/*
 * Mutable bean for one app-square entry with no logic of its own; every field starts null or false
 * until a setter fills it, and the checked flag is read through getChecked rather than an
 * is-prefixed getter.
 */
package com.eldero.model.entity;

/**
 * 应用广场的应用条目（标题、类型、下载地址、包名）
 */
public class FormData {

	private String title;
	private String type; // "http" 时用浏览器打开 path
	private String path; // 下载地址
	private String content; // 包名，下载文件名
	private boolean checked; // 正在下载

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public boolean getChecked() { return checked; }
	public void setChecked(boolean checked) { this.checked = checked; }
}
