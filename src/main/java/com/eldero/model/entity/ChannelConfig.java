/*
 * Serializable holder for one push message row; each field's comment gives the column it stores
 * rather than what the name suggests. startTime holds the message type code, description holds its
 * time, keywords holds the attachment list, and enabled holds the read flag.
 */
package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送消息（push 表的一行，列对应见 PushDao）
 */
public class ChannelConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code; // info_id
	private String name; // info_title
	private String icon; // info_url
	private String startTime; // info_type：1 文章 2 视频 3 音频 4 图片
	private String endTime; // subtext
	private String color; // content
	private String description; // info_time
	private String note; // classficationId
	private ArrayList<String> keywords; // attachment
	private boolean enabled; // is_readed

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	/**
	 * The type as a string: "1" article, "2" video, "3" audio, "4" picture.
	 */
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getColor() { return color; }
	public void setColor(String color) { this.color = color; }
	/**
	 * Returns the message time.
	 */
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	/**
	 * The list set by setKeywords is stored and returned as the same object, so changes made
	 * through either reference are seen by both.
	 */
	public ArrayList<String> getKeywords() { return keywords; }
	public void setKeywords(ArrayList<String> keywords) { this.keywords = keywords; }
	/**
	 * True once the message has been read.
	 */
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
