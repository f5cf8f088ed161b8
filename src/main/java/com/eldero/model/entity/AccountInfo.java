/*
 * Serializable holder for one saved article row. Field names do not match their data: each field's
 * comment gives the column it stores, so address holds infoid and signature holds infotime.
 * CollectionContentPagerAdapter reads the fields by those columns when it builds an ArticleDetail.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 收藏的文章（collection 表的一行，见 CollectionDao.queryPage）
 */
public class AccountInfo implements Serializable {

	/**
	 * Kept at 1 so that serialized copies stay readable while the class remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String address; // infoid
	private String phone; // infotitle
	private String email; // infofrom
	private String company; // infopic
	/**
	 * The only int field: the resource id, which becomes the res directory in article paths.
	 */
	private int score; // inforesourceid
	private String birthplace; // infostatus
	private String avatar; // infosubtext
	/**
	 * Either all digits, which the pager formats as a time, or text that is shown as stored.
	 */
	private String signature; // infotime
	private String bio; // infotitleurl
	private String website; // inserttime
	private String position; // infobigpic
	/**
	 * Holds the article body, which the pager passes on as the content HTML.
	 */
	private String displayName; // infocontenttext
	private String username; // weibofrom

	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public String getBirthplace() { return birthplace; }
	public void setBirthplace(String birthplace) { this.birthplace = birthplace; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getBio() { return bio; }
	public void setBio(String bio) { this.bio = bio; }
	public String getWebsite() { return website; }
	public void setWebsite(String website) { this.website = website; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
}
