package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 栏目资源（resource 表的一行，列对应见 ResourceDao）
 */
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id; // resourceid
	private String name; // resourcename
	private String path; // resourcepic
	private String thumbnailUrl; // resourcecatepic
	private String fileType; // resourcebackgroundpic
	private String checksum; // resfirstinfo
	private int duration; // parresourceid，父级资源
	private String uploader; // flag
	private String uploadTime; // contenttype
	private String description; // columnstatus
	private String caption; // subnum
	private String altText; // subscribe
	private String credit; // time
	private String license; // c_type，资源类型
	private String source; // url
	private int fileSize; // 所属栏目 id
	private int pageCount; // 排序号
	private String subtitle; // hasCate
	private String copyright; // hasSonCate

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	/**
	 * The setter for name; there is no setName.
	 */
	public void setFileName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getThumbnailUrl() { return thumbnailUrl; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
	public String getFileType() { return fileType; }
	public void setFileType(String fileType) { this.fileType = fileType; }
	public String getChecksum() { return checksum; }
	public void setChecksum(String checksum) { this.checksum = checksum; }
	/**
	 * Returns the parent resource id.
	 */
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
	public String getUploader() { return uploader; }
	public void setUploader(String uploader) { this.uploader = uploader; }
	public String getUploadTime() { return uploadTime; }
	public void setUploadTime(String uploadTime) { this.uploadTime = uploadTime; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getCaption() { return caption; }
	public void setCaption(String caption) { this.caption = caption; }
	public String getAltText() { return altText; }
	public void setAltText(String altText) { this.altText = altText; }
	public String getCredit() { return credit; }
	public void setCredit(String credit) { this.credit = credit; }
	/**
	 * Returns the resource type.
	 */
	public String getLicense() { return license; }
	public void setLicense(String license) { this.license = license; }
	/**
	 * Returns the stored url column.
	 */
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	/**
	 * Returns the id of the owning column.
	 */
	public int getFileSize() { return fileSize; }
	public void setFileSize(int fileSize) { this.fileSize = fileSize; }
	/**
	 * Returns the sort number.
	 */
	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public void setCopyright(String copyright) { this.copyright = copyright; }
}
