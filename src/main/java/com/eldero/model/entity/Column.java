/*
 * Holds one home-page channel row; each field's comment gives the column it stores. imageUrl,
 * linkUrl and summary have getters but no setters and no other writer in the class, so they always
 * stay null. children has a setter but no getter.
 */
package com.eldero.model.entity;

import java.util.ArrayList;

/**
 * 首页栏目（channel 表的一行，列对应见 ChannelDao）
 */
public class Column {

	private int columnId; // channelid
	private String name; // channelname
	private String imageUrl; // channelinfo
	private String linkUrl; // channelpic
	private String summary; // flag
	private String remark; // resids
	/**
	 * The channel type, stored as an int.
	 */
	private int level; // channeltype
	/**
	 * The order number, which sets where the channel sits among the others.
	 */
	private int sort; // orderid
	private ArrayList<Attachment> children;

	public int getColumnId() { return columnId; }
	public void setColumnId(int columnId) { this.columnId = columnId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImageUrl() { return imageUrl; }
	public String getLinkUrl() { return linkUrl; }
	public String getSummary() { return summary; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getSort() { return sort; }
	public void setSort(int sort) { this.sort = sort; }
	/**
	 * The list is stored as passed, not copied.
	 */
	public void setChildren(ArrayList<Attachment> children) { this.children = children; }
}
