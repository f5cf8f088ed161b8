/*
 * Parses the search service's JSON into SearchEntity lists and keeps a static list slot for the
 * latest results.
 */
package com.eldero.model.splash;

import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全文检索结果的解析，最近一次的结果保存在 articles 中
 */
public class ArticleCache {

	/** 最近一次检索返回的文章列表 */
	public static ArrayList<SearchEntity> articles = new ArrayList<SearchEntity>();

	/**
	 * 解析检索接口返回的 {"total","page","result":[{"id","title","description","pubDate","link"}]}
	 */
	public static ArrayList<SearchEntity> parseResults(String json) throws JSONException {
		// Builds a fresh list on each call; parseResults never writes to articles.
		ArrayList<SearchEntity> results = new ArrayList<SearchEntity>();
		// getJSONArray throws JSONException when "result" is absent or is not an array, so a reply
		// without it aborts the whole parse.
		JSONArray array = new JSONObject(json).getJSONArray("result");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			SearchEntity entity = new SearchEntity();
			// getString throws on any missing key, so one incomplete item fails the whole call
			// instead of being skipped; non-string values are coerced, e.g. a numeric id 42
			// becomes "42", and an empty result array yields an empty list.
			entity.setId(item.getString("id"));
			entity.setTitle(item.getString("title"));
			entity.setDescription(item.getString("description"));
			entity.setPubDate(item.getString("pubDate"));
			entity.setLink(item.getString("link"));
			results.add(entity);
		}
		return results;
	}
}
