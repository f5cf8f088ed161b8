package com.eldero.model.entity;

/**
 * 站点（ResourceSub 读 json.txt 的 "site" 数组所建），站点列表按 SiteInfo 显示
 */
public class AppVersion extends SiteInfo {

	/**
	 * Only versionCode has a getter. versionName and changelog are stored but cannot be read back
	 * through this class.
	 */
	private int versionCode; // siteId
	private String versionName; // siteLogoUrl
	private String changelog; // siteAbout

	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public void setChangelog(String changelog) { this.changelog = changelog; }
}
