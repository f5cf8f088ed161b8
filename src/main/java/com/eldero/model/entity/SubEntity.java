/*
 * Bean for a subscription-center resource that Gson fills by field name, so renaming a field stops
 * that key from being read. Only the type, hanSonCate and the subscribed flag have setters; isSub
 * is also public and has no getter.
 */
package com.eldero.model.entity;

/**
 * 订阅中心的资源条目，由 Gson 按字段名读出
 */
public class SubEntity {

	private int resourceId;
	private String resourceName;
	private String resourcePic;
	private String resourceType;
	private String hanSonCate; // "1" 有子资源
	private String time;
	private String url;
	public boolean isSub; // 已订阅

	public int getResourceId() { return resourceId; }
	public String getResourceName() { return resourceName; }
	public String getResourcePic() { return resourcePic; }
	public String getResourceType() { return resourceType; }
	public void setResourceType(String resourceType) { this.resourceType = resourceType; }
	public String getHanSonCate() { return hanSonCate; }
	public void setHanSonCate(String hanSonCate) { this.hanSonCate = hanSonCate; }
	public String getTime() { return time; }
	public String getUrl() { return url; }
	public void setSub(boolean isSub) { this.isSub = isSub; }
}
