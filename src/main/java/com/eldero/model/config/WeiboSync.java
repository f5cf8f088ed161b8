/*
 * Fetches a page of microblog statuses or comments over HTTP, parses the JSON and stores each new
 * item locally through InfoDao or CommentDao. syncWeiboStatuses and syncWeiboComments pick the
 * request URL, normalize the response with FileUtil.trimOrOutime, then route the body by weiboType
 * to an array parser or a paged-envelope parser, each of which calls a per-item parse method that
 * also does the insert. The paged parsers write the static hasNext flag, so status and comment
 * paging share one flag and the most recent paged response decides it. Each entry point reports
 * its outcome as a string ("success", "error" and so on) and does not return the parsed lists.
 */
package com.eldero.model.config;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.dao.CommentDao;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.ShareInfo;
import com.eldero.model.splash.WeiboListLoader;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.HttpClient2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博内容读取
 */
public class WeiboSync {
	/**
	 * 是否还有下一页
	 */
	public static boolean hasNext = true;

	/**
	 * 同步网络中微博内容
	 * 
	 * @param account
	 *            账号
	 * @param accessToken
	 *            微博密码
	 * @param pageSize
	 *            每页数量
	 * @param page
	 *            第几页
	 * @return
	 */
	public static String syncWeiboStatuses(String account,
			String accessToken, String userId, int pageSize, int page,
			int weiboType, String resourceId) {
		String jsonUrl = "";
		// Type 3 uses a separate URL builder that also takes resourceId; every other type uses the
		// plain status URL.
		if (weiboType == 3) {
			jsonUrl = ApiUrls.getInstance()
					.getWeiboQQSinaInfoUrl(account, accessToken, userId,
							pageSize, page, resourceId);
		} else {
			jsonUrl = ApiUrls.getInstance().getWeiboInfoUrl(account,
					accessToken, userId, pageSize, page);
		}
		String strResult = HttpClient2.get(jsonUrl);
		strResult = FileUtil.trimOrOutime(strResult);
		System.out.println("微博请求内容地址=========>" + jsonUrl);
		// The "outime" sentinel from trimOrOutime means the request failed or timed out, so
		// nothing is parsed.
		if ("outime".equals(strResult)) {
			return "error";
		} else {
			try {
				// Type 1 bodies are a bare JSON array of statuses and type 2 bodies are a {msg,
				// data:{hasnext, info}} envelope; any other type is a wrapper whose "blogType"
				// picks one of those two formats for the first element of its "json" array.
				if (weiboType == 1) {
					saveStatusArray(resourceId, strResult);
				} else if (weiboType == 2) {
					savePagedStatuses(resourceId, strResult);
				} else {
					JSONObject jsonObj = new JSONObject(strResult);
					// With no "blogType" nothing is saved, yet the method still reports "success".
					if (!jsonObj.isNull("blogType")) {
						if (jsonObj.getInt("blogType") == 1) {
							JSONArray jsonArray = jsonObj.getJSONArray("json");
							saveStatusArray(resourceId, jsonArray.get(0)
									.toString());
						} else {
							JSONArray jsonArray = jsonObj.getJSONArray("json");
							String qqJson = new JSONObject(jsonArray.get(0)
									.toString()).toString();
							savePagedStatuses(resourceId, qqJson);
						}
					}
				}
				// Success means the body parsed; it says nothing about how many items were new,
				// since duplicates are skipped silently.
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				return "error";
			}

		}
	}

	private static void savePagedStatuses(String resourceId, String strResult)
			throws JSONException {
		JSONObject jsonObj = new JSONObject(strResult); // 过滤成data对象
		// A missing or non-"ok" msg ends the parse early and leaves hasNext at its previous value.
		if (jsonObj.isNull("msg") || !jsonObj.getString("msg").equals("ok")) {
			return;
		}
		JSONObject data = jsonObj.getJSONObject("data");
		if (data.getInt("hasnext") == 0) {
			hasNext = true;
		} else {
			hasNext = false;
		}
		JSONArray jsonArray = data.getJSONArray("info");
		ArrayList<ArticleDetail> mLists = new ArrayList<ArticleDetail>();
		// An empty "info" array returns after hasNext has already been updated.
		if (null == jsonArray || jsonArray.length() < 1)
			return;
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
			// parseStatus does the insert itself, so each loop pass persists one status.
			ArticleDetail articleDetail = parseStatus(jsonObject, resourceId);
			mLists.add(articleDetail);
		}
		return;
	}

	private static void saveStatusArray(String resourceId, String strResult)
			throws JSONException {
		// Throws JSONException if the body is not an array, which the caller turns into "error".
		JSONArray jsonArray = new JSONArray(strResult);
		ArrayList<ArticleDetail> mLists = new ArrayList<ArticleDetail>();
		if (null == jsonArray || jsonArray.length() < 1)
			return;
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// parseStatusWithRetweet also persists the status, so walking the array is enough to
			// store it.
			ArticleDetail articleDetail = parseStatusWithRetweet(jsonObject,
					resourceId);
			mLists.add(articleDetail);
		}
		return;
	}

	public static String syncWeiboComments(String account, String accessToken,
			String userId, int pageSize, int page, int weiboType,
			String statusId) {
		// The URL depends only on account, token, user and paging; statusId is not sent but
		// stamped onto each stored comment so it can be loaded later by status.
		String jsonUrl = ApiUrls.getInstance().getWeiboCommentUrl(account,
				accessToken, userId, pageSize, page);
		String strResult = HttpClient2.get(jsonUrl);
		strResult = FileUtil.trimOrOutime(strResult);
		System.out.println(jsonUrl);
		if ("outime".equals(strResult)) {
			return "error";
		} else {
			try {
				// Type 1 comment bodies are a bare array parsed by parseComments; every other type
				// uses the same paged envelope as statuses, including its hasNext update.
				if (weiboType == 1) {
					parseComments(strResult, statusId);
				} else {
					JSONObject jsonObj = new JSONObject(strResult); // 过滤成data对象
					if (jsonObj.isNull("msg")
							|| !jsonObj.getString("msg").equals("ok")) {
						// A non-"ok" envelope counts as success with nothing stored.
						return "success";
					}
					JSONObject data = jsonObj.getJSONObject("data");
					if (data.getInt("hasnext") == 0) {
						hasNext = true;
					} else {
						hasNext = false;
					}
					JSONArray jsonArray = data.getJSONArray("info");
					ArrayList<ShareInfo> mLists = new ArrayList<ShareInfo>();
					if (null == jsonArray || jsonArray.length() < 1)
						return "success";
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = new JSONObject(jsonArray.get(i)
								.toString());
						ShareInfo shareInfo = parseComment(jsonObject,
								statusId);
						mLists.add(shareInfo);
					}
				}
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				return "error";
			}

		}

	}

	/**
	 * 解析微博数据
	 * 
	 * @param jsonObject
	 * @param resourceId
	 * @return
	 */
	public static ArticleDetail parseStatus(JSONObject jsonObject,
			String resourceId) {
		if (jsonObject == null)
			return new ArticleDetail();
		ArticleDetail articleDetail = new ArticleDetail();
		try {
			if (!jsonObject.isNull("type")) {
				// Type 1 items are taken from the top-level fields only; for any other type the
				// nested "source" object supplies keywords, HTML content and images.
				if (jsonObject.getInt("type") != 1) {
					JSONObject jsonSource = jsonObject.getJSONObject("source");
					if (!jsonSource.isNull("from")) {
						articleDetail.setKeywords(jsonSource
								.getString("from"));
					}
					if (!jsonSource.isNull("origtext")) {
						articleDetail.setContentHtml(jsonSource
								.getString("origtext"));
					}
					if (!jsonSource.isNull("image")) {
						// Image URLs are joined with ";" into pubDate, e.g. ["a","b"] becomes
						// "a;b", and source gets the first URL plus "/220", here "a/220".
						StringBuffer sb = new StringBuffer();
						JSONArray jsonSourceArray = jsonSource
								.getJSONArray("image");
						for (int i = 0; i < jsonSourceArray.length(); i++) {
							if (i == 0) {
								sb.append(jsonSourceArray.get(0).toString());
							} else {
								sb.append(";"
										+ jsonSourceArray.get(i).toString());
							}
						}
						articleDetail.setPubDate(sb.toString());
						articleDetail.setSource(jsonSourceArray.get(0)
								.toString()
								+ "/220");
					}
				}
			}
			if (!jsonObject.isNull("from")) {
				articleDetail.setAuthor(jsonObject.getString("from"));
				articleDetail.setSubhead(jsonObject.getString("from"));
			}
			if (!jsonObject.isNull("id")) {
				articleDetail.setHeadline(jsonObject.getString("id"));
			}
			if (!jsonObject.isNull("timestamp")) {
				articleDetail.setShareUrl(String.valueOf(jsonObject
						.getInt("timestamp")));
			}
			if (!jsonObject.isNull("text")) {
				articleDetail.setVideoUrl(jsonObject.getString("text"));
			}
			// A top-level image list overwrites any pubDate and source taken from the nested
			// source above.
			if (!jsonObject.isNull("image")) {
				StringBuffer sb = new StringBuffer();
				JSONArray jsonArray = jsonObject.getJSONArray("image");
				for (int i = 0; i < jsonArray.length(); i++) {
					if (i == 0) {
						sb.append(jsonArray.get(0).toString());
					} else {
						sb.append(";" + jsonArray.get(i).toString());
					}
				}
				articleDetail.setPubDate(sb.toString());
				articleDetail.setSource(jsonArray.get(0).toString() + "/220");
			}
			articleDetail.setCoverUrl("weibo");
			// resourceId must be numeric: a NumberFormatException here is not a JSONException and
			// is not caught.
			articleDetail.setViewCount(Integer.parseInt(resourceId));
			InfoDao infoDao = new InfoDao(WeimenHuApp.appContext);
			// The status id stored as headline is the duplicate key, so a status already in the
			// store is not inserted again but is still returned.
			if (!infoDao.exists(String.valueOf(articleDetail.getHeadline()))) {
				infoDao.insert(articleDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return articleDetail;
	}

	/**
	 * 解析微博数据（如果存在关联微博内容也同时保存）
	 * 
	 * @param jsonObject
	 * @param resourceId
	 * @return
	 */
	public static ArticleDetail parseStatusWithRetweet(JSONObject jsonObject,
			String resourceId) {
		if (jsonObject == null)
			return new ArticleDetail();
		ArticleDetail articleDetail = new ArticleDetail();
		try {
			// Retweet fields are set first and the outer status's fields overwrite them when
			// present, so retweet values survive only where the outer status lacks that key;
			// contentHtml comes only from the retweet text and videoUrl only from the outer text.
			if (!jsonObject.isNull("retweeted_status")) {
				JSONObject jsonObjectRetweet = jsonObject
						.getJSONObject("retweeted_status");
				if (!jsonObjectRetweet.isNull("text")) {
					articleDetail.setContentHtml(jsonObjectRetweet
							.getString("text"));
				}
				if (!jsonObjectRetweet.isNull("source")) {
					articleDetail.setKeywords(jsonObjectRetweet
							.getString("source"));
				}
				if (!jsonObjectRetweet.isNull("bmiddle_pic")) {
					articleDetail.setSource(jsonObjectRetweet
							.getString("bmiddle_pic"));
				}
				if (!jsonObjectRetweet.isNull("original_pic")) {
					articleDetail.setPubDate(jsonObjectRetweet
							.getString("original_pic"));
				}
			}
			if (!jsonObject.isNull("source")) {
				articleDetail.setKeywords(jsonObject.getString("source"));
			}
			if (!jsonObject.isNull("text")) {
				articleDetail.setVideoUrl(jsonObject.getString("text"));
			}
			if (!jsonObject.isNull("bmiddle_pic")) {
				articleDetail.setSource(jsonObject.getString("bmiddle_pic"));
			}
			if (!jsonObject.isNull("original_pic")) {
				articleDetail.setPubDate(jsonObject.getString("original_pic"));
			}
			if (!jsonObject.isNull("created_at")) {
				// created_at is converted by WeiboListLoader.parseHttpDate and stored as its
				// string form.
				articleDetail.setShareUrl(String.valueOf(WeiboListLoader
						.parseHttpDate(jsonObject.getString("created_at"))));
			}
			if (!jsonObject.isNull("id")) {
				articleDetail.setHeadline(jsonObject.getString("id"));
			}
			if (!jsonObject.isNull("user")) {
				// The user object is re-parsed from its string form before its name is read into
				// both author and subhead.
				JSONObject jsonObjectUser = new JSONObject(
						jsonObject.getString("user"));
				if (!jsonObjectUser.isNull("name")) {
					articleDetail.setAuthor(jsonObjectUser.getString("name"));
					articleDetail.setSubhead(jsonObjectUser.getString("name"));
				}
			}
			articleDetail.setViewCount(Integer.parseInt(resourceId));
			articleDetail.setCoverUrl("weibo");
			InfoDao infoDao = new InfoDao(WeimenHuApp.appContext);
			if (!infoDao.exists(String.valueOf(articleDetail.getHeadline()))) {
				infoDao.insert(articleDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return articleDetail;
	}

	/**
	 * 解析评论
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static ShareInfo parseComment(JSONObject jsonObject,
			String statusId) {
		// ShareInfo fields are reused for comments: title is the nickname, link the time, imageUrl
		// the text, source the comment id and content the owning status id.
		CommentDao commentDao = new CommentDao(WeimenHuApp.appContext);
		if (jsonObject == null)
			return new ShareInfo();
		ShareInfo shareInfo = new ShareInfo();
		try {
			System.out.println(jsonObject.optString("type"));
			if (!jsonObject.isNull("nick")) {
				shareInfo.setTitle(jsonObject.getString("nick"));
			}
			if (!jsonObject.isNull("timestamp")) {
				// Seconds are multiplied by 1000 as a long, so a timestamp of 1000 is stored as
				// "1000000" milliseconds without int overflow.
				shareInfo.setLink(String.valueOf((jsonObject.getLong("timestamp") * 1000)));
			}
			if (!jsonObject.isNull("text")) {
				shareInfo.setImageUrl(jsonObject.getString("text"));
			}
			if (!jsonObject.isNull("id")) {
				shareInfo.setSource(jsonObject.getString("id"));
			}
			shareInfo.setContent(statusId);
			// The comment id is the duplicate key; an existing comment is returned but not
			// inserted again.
			if (!commentDao.commentExists(shareInfo.getSource())) {
				commentDao.insertComment(shareInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shareInfo;
	}

	/**
	 * 解析评论列表
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	private static ArrayList<ShareInfo> parseComments(String json,
			String statusId) throws JSONException {
		CommentDao commentDao = new CommentDao(WeimenHuApp.appContext);
		JSONArray jsonArray = new JSONArray(json);
		ArrayList<ShareInfo> mLists = new ArrayList<ShareInfo>();
		// The whole loop shares one CommentDao, and any malformed element stops it with a
		// JSONException after the earlier ones are already stored.
		for (int i = 0; i < jsonArray.length(); i++) {
			ShareInfo shareInfo = new ShareInfo();
			JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
			if (!jsonObject.isNull("id")) {
				shareInfo.setSource(jsonObject.getString("id"));
			}
			if (!jsonObject.isNull("text")) {
				shareInfo.setImageUrl(jsonObject.getString("text"));
			}
			if (!jsonObject.isNull("created_at")) {
				shareInfo
						.setLink(String.valueOf(WeiboListLoader
								.parseHttpDate(jsonObject
										.getString("created_at"))));
			}
			if (!jsonObject.isNull("user")) {
				JSONObject jsonObjectUser = new JSONObject(
						jsonObject.getString("user"));
				if (!jsonObjectUser.isNull("name")) {
					shareInfo.setTitle(jsonObjectUser.getString("name"));
				}
			}
			shareInfo.setContent(statusId);
			if (!commentDao.commentExists(shareInfo.getSource())) {
				commentDao.insertComment(shareInfo);
			}
			mLists.add(shareInfo);
		}
		return mLists;
	}

	/**
	 * 返回错误代码
	 * 
	 * @return
	 */
	public static String getErrorCode() {
		String jsonUrl = ApiUrls.getInstance().getVersionUrl();
		String strResult = HttpClient2.get(jsonUrl);
		strResult = FileUtil.trimOrOutime(strResult);
		System.out.println(jsonUrl);
		if ("outime".equals(strResult)) {
			return "error";
		} else {
			try {
				JSONObject jsonObj = new JSONObject(strResult);
				// When "errorCode" is absent the "name" value is returned instead, so callers get
				// either the code or the name as a string.
				if (jsonObj.isNull("errorCode")) {
					return jsonObj.getString("name");
				} else {
					return jsonObj.getString("errorCode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// "notjson" separates a readable but non-JSON reply from the "error" returned for
				// a failed request.
				return "notjson";
			}

		}
	}

	/**
	 * 读取json中的errcode，缺失或解析失败时返回2
	 * 
	 * @param json
	 * @return
	 */
	public static int getErrcode(String json) {
		int errcode = 2;
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("errcode")) {
				// A non-integer "errcode" makes getInt throw, and the catch leaves the default in
				// place.
				errcode = jsonObj.getInt("errcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errcode;
	}

}
