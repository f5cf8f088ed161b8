/*
 * Stores article titles from a resource-list payload into InfoDao and records in the static
 * hasNext whether the server reports a further page. For each resource, one ArticleDetail is
 * filled in from each item of its "resourceTitle" array and inserted when its headline id is not
 * yet stored. "outime" input does nothing, and JSON errors propagate to the caller.
 */
package com.eldero.model.config;

import com.eldero.model.dao.InfoDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTitleParser {

    /**
     * Set to true only when "isnext" is 1. It keeps its previous value when the key is missing, so
     * the flag carries over between calls.
     */
    public static boolean hasNext;


    public static void parseNewsTitles(String json) throws JSONException {

        if (!"outime".equals(json)) {

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("resource");
            if (!jsonObject.isNull("isnext")) {
                if (jsonObject.getInt("isnext") == 1) {
                    hasNext = true;
                } else {
                    hasNext = false;
                }
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0)
                        continue;

                    JSONObject resourceJson = new JSONObject(jsonArray.get(i).toString());
                    ArticleDetail article = new ArticleDetail();

                    if (!resourceJson.isNull("resourId")) {
                        // The resource id is kept in the article's view-count field and the
                        // resource name in its author field.
                        article.setViewCount(resourceJson.getInt("resourId"));
                    }
                    if (!resourceJson.isNull("resName")){
                        article.setAuthor(resourceJson.getString("resName"));
                    }
                    if (!resourceJson.isNull("resourceTitle")){
                        JSONArray titleArray = new JSONArray(resourceJson.getString("resourceTitle"));
                        if (titleArray != null && titleArray.length() > 0) {

                            // One article object is reused for every title of a resource, so a
                            // field set by an earlier title stays when a later title omits it.
                            for (int j = 0; j < titleArray.length(); j++) {
                                JSONObject titleJson = new JSONObject(titleArray.get(j).toString());
                                if (!titleJson.isNull("titleId")){
                                    article.setHeadline(titleJson.getString("titleId"));
                                }
                                if (!titleJson.isNull("titleText")){
                                    article.setSubhead(titleJson.getString("titleText"));
                                }
                                if (!titleJson.isNull("titleSubtext")){
                                    // All spaces are removed before the value is stored as the
                                    // video URL, so "a b.mp4" becomes "ab.mp4".
                                    article.setVideoUrl(titleJson.getString("titleSubtext").replaceAll(" ",""));
                                }
                                if (!titleJson.isNull("time")){
                                    article.setShareUrl(titleJson.getString("time"));
                                }
                                if (!titleJson.isNull("imageUrl")){
                                    article.setSource(titleJson.getString("imageUrl"));
                                }
                                if (!titleJson.isNull("origImgUrl")){
                                    article.setPubDate(titleJson.getString("origImgUrl"));
                                }
                                if (!titleJson.isNull("titleContent")) {
                                    titleJson.getString("titleContent").length();
                                }
                                if (!titleJson.isNull("url")){
                                    article.setCategory(titleJson.getString("url"));
                                }

                                // Insert-only: a headline id that is already stored is left
                                // unchanged, unlike ResourceListParser, which updates existing
                                // rows.
                                InfoDao dao = new InfoDao(WeimenHuApp.appContext);
                                if (!dao.exists(String.valueOf(article.getHeadline()))){
                                    dao.insert(article);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
