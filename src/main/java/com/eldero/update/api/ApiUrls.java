/*
 * Builds each backend URL by appending a path and query to one base read from a string resource.
 * It also builds the form bodies for login, registration and password change. The lazily created,
 * synchronized singleton reads WeimenHuApp.appContext in its constructor, so that context must be
 * set before the first getInstance call. Parameters taken as encoded are appended as given.
 * getUrlWithIndex and getSearchEngineCode do not use the base.
 */
package com.eldero.update.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

/**
 * 后台接口地址。基地址只有一处：字符串资源 api_base_url。
 * 调用方未编码的参数（检索词、评论标题、账号密码等）在此编码；调用方已编码的原样拼接。
 */
public class ApiUrls {

	private static ApiUrls instance;
	/**
	 * Paths are appended with no separator, so the base must end with "/"; a base ending in "/"
	 * gives, for example, ".../config".
	 */
	private final String base;

	private ApiUrls() {
		base = WeimenHuApp.appContext.getString(R.string.api_base_url);
	}

	public static synchronized ApiUrls getInstance() {
		if (instance == null) {
			instance = new ApiUrls();
		}
		return instance;
	}

	/**
	 * Null becomes an empty value instead of the text "null". URLEncoder form-encodes, so a space
	 * becomes "+" and 侨 becomes %E4%BE%A8. The catch returns the raw text, though UTF-8 is always
	 * supported.
	 */
	private static String enc(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** 站点配置（jsearch、booksites、sendweibo、weibotype） */
	public String getConfigUrl() {
		return base + "config";
	}

	/** 官方微博名称（name）与客户端最新版本 */
	public String getVersionUrl() {
		return base + "version";
	}

	/** 启动图；version 为本地缓存的版本，-1 强制取全部 */
	public String getSiteVersionUrl(int version) {
		return base + "splash?version=" + version;
	}

	/** 推送分类；userId 为已保存分类的 id 列表 */
	public String getClassificationUrl(String userId, int pushCheckedId) {
		return base + "classification?userId=" + enc(userId) + "&checked=" + pushCheckedId;
	}

	/** 站群列表 */
	public String getListUrl(int siteId) {
		return base + "sites?siteId=" + siteId;
	}

	/** 首页频道与资源 */
	public String getHomeUrl() {
		return base + "home";
	}

	/** 首页图块的首图与首条；参数均为逗号分隔的 id */
	public String getFirstPicUrl(String resIds, String channelIds) {
		return base + "firstpic?resIds=" + enc(resIds) + "&channelIds=" + enc(channelIds);
	}

	/** 资源的文章列表：比 newer 新、或比 older 旧的一页（毫秒时间，空串表示不限） */
	public String getCateMoreUrl(String resIds, String newer, String older) {
		// Callers pass "" for an open bound, and enc keeps that as an empty parameter value.
		return base + "list?resIds=" + enc(resIds) + "&newer=" + enc(newer) + "&older=" + enc(older);
	}

	/** 场景资源下的正文（HTML），图集资源返回图片、视频、音频地址（JSON） */
	public String getAppBodyUrl(int resId, String infoId) {
		return base + "body?resId=" + resId + "&infoId=" + enc(infoId);
	}

	/** 文章正文，图片按屏宽排版 */
	public String getAppBody2Url(String infoId, int width) {
		return base + "article?infoId=" + enc(infoId) + "&width=" + width;
	}

	/** 推送文章正文，图片按屏宽排版 */
	public String getWidthUrl(String infoId, int width) {
		return base + "push/article?infoId=" + enc(infoId) + "&width=" + width;
	}

	/** 推送消息详情 */
	public String getInfoUrl(String infoId) {
		return base + "push/info?infoId=" + enc(infoId);
	}

	/** 全文检索结果的正文 */
	public String getTitleUrl(String id) {
		return base + "search/article?id=" + enc(id);
	}

	/** 资源树：parentId 的子资源 */
	public String getResourceUrl(int parentId) {
		return base + "resources?parentId=" + parentId;
	}

	/** 订阅中心资源；siteId 为所选站点（站点列表点选时换成该站 id），parentId 为空串时取顶层 */
	public String getBookCatesUrl(String source, int page, int siteId, String parentId, int channelType) {
		return base + "subscribe?source=" + enc(source) + "&page=" + page + "&siteId=" + siteId
				+ "&parentId=" + enc(parentId) + "&channelType=" + channelType;
	}

	/** 订阅中心按名称查找；keyword 已由调用方编码 */
	public String getCateSearchUrl(String source, String encodedKeyword, int page, int channelType) {
		// Only source is encoded here. Encoding the keyword again would turn each "%" into "%25"
		// and search for the wrong text.
		return base + "subscribe/search?source=" + enc(source) + "&keyword=" + encodedKeyword
				+ "&page=" + page + "&channelType=" + channelType;
	}

	/** 全文检索，每页 20 条 */
	public String getSearchUrl(String keyword, int page) {
		return base + "search?keyword=" + enc(keyword) + "&page=" + page;
	}

	/** 外部搜索引擎的查询前缀，后接关键字 */
	public String getSearchEngineCode(String engine) {
		// Matching is exact and case-sensitive, so "google" or any unknown name gives the empty
		// prefix.
		if ("baidu".equals(engine)) {
			return "http://www.baidu.com/s?wd=";
		} else if ("Google".equals(engine)) {
			return "http://www.google.com.hk/search?q=";
		} else if ("360".equals(engine)) {
			return "http://www.so.com/s?q=";
		}
		return "";
	}

	/** 互动页面地址带上资源 id */
	public String getUrlWithIndex(String pageUrl, int resourceId) {
		// For example, "page?a=1" with 7 gives "page?a=1&resourceId=7", and "page" gives
		// "page?resourceId=7". pageUrl must not be null.
		return pageUrl + (pageUrl.contains("?") ? "&" : "?") + "resourceId=" + resourceId;
	}

	/** 文章评论数 */
	public String getCommentCountUrl(String title) {
		return base + "comment/count?title=" + enc(title);
	}

	/** 评论列表；标题已由调用方编码 */
	public String getCommentPageUrl(String encodedTitle, int page) {
		return base + "comment/list?title=" + encodedTitle + "&page=" + page;
	}

	/** 发表评论；标题、内容、昵称已由调用方编码 */
	public String getCommentPostUrl(String encodedTitle, String ip, String encodedContent, String encodedNickname) {
		// ip is the only value encoded here, because the other three arrive already encoded.
		return base + "comment/post?title=" + encodedTitle + "&ip=" + enc(ip)
				+ "&content=" + encodedContent + "&nickname=" + encodedNickname;
	}

	/** 官方微博的微博列表（格式随站点配置的 weibotype）；最后一个参数调用方恒为 0，不用 */
	public String getWeiboInfoUrl(String sinceId, String maxId, String maxTime, int page, int unused) {
		return base + "weibo/statuses?sinceId=" + enc(sinceId) + "&maxId=" + enc(maxId)
				+ "&maxTime=" + enc(maxTime) + "&page=" + page;
	}

	/** 资源所绑微博账号的微博列表，带 blogType */
	public String getWeiboQQSinaInfoUrl(String sinceId, String maxId, String maxTime, int page, int unused, String resourceId) {
		return base + "weibo/resource?resourceId=" + enc(resourceId) + "&sinceId=" + enc(sinceId)
				+ "&maxId=" + enc(maxId) + "&maxTime=" + enc(maxTime) + "&page=" + page;
	}

	/** 一条微博的评论 */
	public String getWeiboCommentUrl(String statusId, String maxId, String maxTime, int page, int unused) {
		return base + "weibo/comments?id=" + enc(statusId) + "&maxId=" + enc(maxId)
				+ "&maxTime=" + enc(maxTime) + "&page=" + page;
	}

	/** 登录、注册、改密码：账号密码不进地址，由 get...Form 编成表单，放在 POST 请求体中（HttpClient2.post） */
	public String getLoginUrl() {
		return base + "user/login";
	}

	/**
	 * Values are encoded as fetch's application/x-www-form-urlencoded content type expects.
	 * Otherwise a password containing "&" or "=" would split into extra fields.
	 */
	public String getLoginForm(String account, String password) {
		return "account=" + enc(account) + "&password=" + enc(password);
	}

	public String getQuickRegisterUrl() {
		return base + "user/register";
	}

	public String getQuickRegisterForm(String email, String password) {
		return "email=" + enc(email) + "&password=" + enc(password);
	}

	public String getChangePasswordUrl() {
		return base + "user/password";
	}

	public String getChangePasswordForm(String userName, String oldPassword, String newPassword) {
		return "userName=" + enc(userName) + "&oldPassword=" + enc(oldPassword)
				+ "&newPassword=" + enc(newPassword);
	}
}
