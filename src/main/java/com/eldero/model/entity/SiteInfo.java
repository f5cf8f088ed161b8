/*
 * Holds one site name, stored in a field named downloadUrl and read through its getter.
 */
package com.eldero.model.entity;

/**
 * 站点列表条目（act/ResourceSubAdapter 显示 getDownloadUrl()，即站点名）
 */
public class SiteInfo {

	private String downloadUrl;

	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
