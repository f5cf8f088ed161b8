/*
 * Parses a paged resource list, saving each title as an ArticleDetail in InfoDao and each resource
 * as an Attachment in ResourceDao, and records in the static hasNext whether a next page exists.
 * When a resource's stored license is "1", each of its titles also triggers an HTTP GET for the
 * title body. The body's image, video and audio paths are merged into the article when the stored
 * uploadTime is "2". Returns false for "outime" or an empty resource array, true otherwise.
 */
package com.eldero.model.config;

import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.dao.InfoDao;
import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.Attachment;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.HttpClient2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceListParser {

    /**
     * Unchanged when the payload has no "isnext" key, so callers see the value from the last
     * payload that had one.
     */
    public static boolean hasNext;

    public static boolean parseResourceList(String json) throws JSONException {

        if (json.equals("outime")) return false;

        JSONObject jsonObject = new JSONObject(json);
        if (!jsonObject.isNull("isnext")) {
            if (jsonObject.getInt("isnext") == 1) {
                hasNext = true;
            } else {
                hasNext = false;
            }
        }
        JSONArray jsonArray = jsonObject.getJSONArray("resource");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resourceJson = new JSONObject(jsonArray.get(i).toString());
                Attachment attachment = new Attachment();
                // Stays 0 when resourId is absent, and that 0 is then used for the article ids and
                // the resource lookups below.
                int resourId = 0;
                if (!resourceJson.isNull("resourId")) {
                    resourId = resourceJson.getInt("resourId");
                    attachment.setId(resourId);
                }
                if (!resourceJson.isNull("resName")) {
                    attachment.setFileName(resourceJson.getString("resName"));
                }
                if (!resourceJson.isNull("columnStatus")) {
                    attachment.setDescription(resourceJson.getString("columnStatus"));
                }
                if (!resourceJson.isNull("resourceTitle")) {
                    JSONArray titleArray = new JSONArray(resourceJson.getString("resourceTitle"));
                    if (titleArray != null && titleArray.length() > 0) {
                        for (int j = 0, size = titleArray.length(); j < size; j++) {
                            JSONObject titleJson = new JSONObject(titleArray.get(j).toString());
                            // A new article is made for each title, so titles of one resource
                            // share no fields; each carries the resource id and name.
                            ArticleDetail article = new ArticleDetail();
                            article.setViewCount(resourId);
                            article.setAuthor(resourceJson.getString("resName"));

                            if (!titleJson.isNull("titleId")) {
                                article.setHeadline(titleJson.getString("titleId"));
                            }
                            if (!titleJson.isNull("titleText")) {
                                article.setSubhead(titleJson.getString("titleText"));
                            }
                            if (!titleJson.isNull("titleSubtext")) {
                                article.setVideoUrl(titleJson.getString("titleSubtext"));
                            }
                            if (!titleJson.isNull("time")) {
                                article.setShareUrl(titleJson.getString("time"));
                            }
                            if (!titleJson.isNull("imageUrl")) {
                                article.setSource(titleJson.getString("imageUrl"));
                            }
                            if (!titleJson.isNull("url")) {
                                article.setCategory(titleJson.getString("url"));
                            }

                            ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                            String mediaJson = "";
                            // Reads the stored row for resourId. Because this payload's attachment
                            // is written only after its titles, the license and uploadTime seen
                            // here come from an earlier save.
                            if(resourceDao.getResource(resourId).getLicense().equals("1")){
                                mediaJson = fetchMediaJson(resourId,String.valueOf(titleJson.getInt("titleId")));
                                try {
                                    String infoType = resourceDao.getResource(resourId).getUploadTime();
                                    String resourceType = resourceDao.getResource(resourId).getLicense();
                                    // Media paths are applied only when the stored infoType is "2"
                                    // and resourceType is "1". A JSON error in the body skips
                                    // these paths for this title without stopping the parse.
                                    if("2".equals(infoType)&&"1".equals(resourceType)){
                                        applyMediaPaths(mediaJson,article);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            InfoDao infoDao = new InfoDao(WeimenHuApp.appContext);
                            // Keyed on the titleId string: new titles are inserted and existing
                            // ones updated.
                            if(!infoDao.exists(titleJson.getString("titleId"))){
                                infoDao.insert(article);
                            }else{
                                infoDao.update(article);
                            }
                        }
                    }
                }
                // The resource row is written after its titles; an existing row goes through
                // updateOrDelete rather than a plain update.
                ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                if(!resourceDao.existsById(resourceJson.getInt("resourId"))){
                    resourceDao.insertResource(attachment);
                } else {
                    resourceDao.updateOrDelete(attachment);
                }
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Builds the body URL for the resource and title, fetches it through HttpClient2 and passes
     * the response through FileUtil.trimOrOutime. applyMediaPaths then compares the result against
     * "outime".
     */
    private static String fetchMediaJson(int resId,String titleId) {
        String url = ApiUrls.getInstance().getAppBodyUrl(resId,titleId);
        String json = HttpClient2.get(url);
        return FileUtil.trimOrOutime(json);
    }

    /**
     * Only a response whose first character is "{" is parsed. Its imgPath, videoPath and audioPath
     * go into pubDate, location and summary, and the same article is returned.
     */
    private static ArticleDetail applyMediaPaths(String mediaJson,ArticleDetail article) throws JSONException {
        if (!mediaJson.equals("outime") && mediaJson.substring(0, 1).equals("{")){
            JSONObject jsonObject = new JSONObject(mediaJson);
            if (!jsonObject.isNull("imgPath"))
                article.setPubDate(jsonObject.getString("imgPath"));
            if (!jsonObject.isNull("videoPath"))
                article.setLocation(jsonObject.getString("videoPath"));
            if (!jsonObject.isNull("audioPath"))
                article.setSummary(jsonObject.getString("audioPath"));
        }

        return article;
    }
}
