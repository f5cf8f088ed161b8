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
                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                Attachment attachment = new Attachment();
                int resourId = 0;
                if (!jsonObject1.isNull("resourId")) {
                    resourId = jsonObject1.getInt("resourId");
                    attachment.setId(resourId);
                }
                if (!jsonObject1.isNull("resName")) {
                    attachment.setFileName(jsonObject1.getString("resName"));
                }
                if (!jsonObject1.isNull("columnStatus")) {
                    attachment.setDescription(jsonObject1.getString("columnStatus"));
                }
                if (!jsonObject1.isNull("resourceTitle")) {
                    JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("resourceTitle"));
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        for (int j = 0, size = jsonArray1.length(); j < size; j++) {
                            JSONObject jsonObject2 = new JSONObject(jsonArray1.get(j).toString());
                            ArticleDetail article = new ArticleDetail();
                            article.setViewCount(resourId);
                            article.setAuthor(jsonObject1.getString("resName"));

                            if (!jsonObject2.isNull("titleId")) {
                                article.setHeadline(jsonObject2.getString("titleId"));
                            }
                            if (!jsonObject2.isNull("titleText")) {
                                article.setSubhead(jsonObject2.getString("titleText"));
                            }
                            if (!jsonObject2.isNull("titleSubtext")) {
                                article.setVideoUrl(jsonObject2.getString("titleSubtext"));
                            }
                            if (!jsonObject2.isNull("time")) {
                                article.setShareUrl(jsonObject2.getString("time"));
                            }
                            if (!jsonObject2.isNull("imageUrl")) {
                                article.setSource(jsonObject2.getString("imageUrl"));
                            }
                            if (!jsonObject2.isNull("url")) {
                                article.setCategory(jsonObject2.getString("url"));
                            }

                            ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                            String mediaJson = "";
                            if(resourceDao.getResource(resourId).getLicense().equals("1")){
                                mediaJson = loadCachedTitle(resourId,String.valueOf(jsonObject2.getInt("titleId")));
                                try {
                                    String uploadTime = resourceDao.getResource(resourId).getUploadTime();
                                    String license = resourceDao.getResource(resourId).getLicense();
                                    if("2".equals(uploadTime)&&"1".equals(license)){
                                        applyMediaPaths(mediaJson,article);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            InfoDao infoDao = new InfoDao(WeimenHuApp.appContext);
                            if(!infoDao.exists(jsonObject2.getString("titleId"))){
                                infoDao.insert(article);
                            }else{
                                infoDao.update(article);
                            }
                        }
                    }
                }
                ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                if(!resourceDao.existsById(jsonObject1.getInt("resourId"))){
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


    private static String loadCachedTitle(int resId,String version) {
        String url = ApiUrls.getInstance().getAppBodyUrl(resId,version);
        String json = HttpClient2.get(url);
        return FileUtil.trimOrOutime(json);
    }

    private static ArticleDetail applyMediaPaths(String mediaJson,ArticleDetail articleX) throws JSONException {
        if (!mediaJson.equals("outime") && mediaJson.substring(0, 1).equals("{")){
            JSONObject jsonObject = new JSONObject(mediaJson);
            if (!jsonObject.isNull("imgPath"))
                articleX.setPubDate(jsonObject.getString("imgPath"));
            if (!jsonObject.isNull("videoPath"))
                articleX.setLocation(jsonObject.getString("videoPath"));
            if (!jsonObject.isNull("audioPath"))
                articleX.setSummary(jsonObject.getString("audioPath"));
        }

        return articleX;
    }
}
