/*
 * Converts resource-list payloads into SubEntity lists. Each JSON object is mapped through
 * JsonUtils and marked with whether ResourceDao already holds its resource id. parseAppResources
 * reads grouped entries with app and news sublists, while parseResources reads a flat list. Both
 * return an empty list for "outime" and store the server's "havemore" value in the shared static
 * haveMore.
 */
package com.eldero.model.config;

import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.SubEntity;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubResourceParser {
    /**
     * Holds the last "havemore" value read and is not reset when a payload lacks it. In
     * parseAppResources each group overwrites it, so the final group's value wins.
     */
    public static String haveMore;


    /**
     * The "appresource" entries of each group are included only when catetype is below 2, while
     * "newsresource" entries are included whenever present. Within a group, app entries come
     * before news entries, so catetype 1 with a group of two apps and one news item gives app,
     * app, news.
     */
    public static ArrayList<SubEntity> parseAppResources(String json, int catetype) throws JSONException {
        ArrayList<SubEntity> list = null;
        if ("outime".equals(json)){
            list = new ArrayList<>();
            return list;
        }

        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("resource");
        SubEntity sub = null;
        list = new ArrayList<>();

        if(jsonArray != null && jsonArray.length() > 0){

            for(int i=0;i<jsonArray.length();i++){

                if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0)
                    continue;
                JSONObject groupJson = new JSONObject(jsonArray.get(i).toString());

                if (!groupJson.isNull("havemore")) haveMore = groupJson.getString("havemore");

                if (!groupJson.isNull("appresource") && catetype < 2) {
                    JSONArray jsonArr = new JSONArray(groupJson.getString("appresource"));
                    if (jsonArr != null && jsonArr.length() > 0){
                        int length = jsonArr.length();
                        for (int j = 0; j < length; j++){
                            JSONObject appObject = new JSONObject(jsonArr.get(j).toString());
                            sub = JsonUtils.fromJson(appObject.toString(),SubEntity.class);

                            ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                            // setSub receives whether ResourceDao already has a row with this
                            // resource id.
                            sub.setSub(resourceDao.existsById(sub.getResourceId()));

                            list.add(sub);
                        }
                    }
                }

                if (!groupJson.isNull("newsresource")) {
                    JSONArray jsonArr = new JSONArray(groupJson.getString("newsresource"));
                    if (jsonArr != null && jsonArr.length() > 0){
                        int length = jsonArr.length();
                        for (int j = 0; j < length; j++) {
                            JSONObject newObject = new JSONObject(jsonArr.get(j).toString());
                            sub = JsonUtils.fromJson(newObject.toString(), SubEntity.class);

                            ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                            sub.setSub(resourceDao.existsById(sub.getResourceId()));

                            list.add(sub);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads "havemore" from the top-level object rather than from each entry. resourceCatetype and
     * hasSonCate are copied after mapping and must be present in every entry, or getString throws
     * JSONException.
     */
    public static ArrayList<SubEntity> parseResources(String json) throws JSONException {
        ArrayList<SubEntity> list = null;
        if ("outime".equals(json)){
            list = new ArrayList<>();
            return list;
        }

        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("resource");

        SubEntity sub = null;

        if (!jsonObject.isNull("havemore")) haveMore = jsonObject.getString("havemore");

        list = new ArrayList<>();

        if(jsonArray != null && jsonArray.length() > 0){

            for(int i=0;i<jsonArray.length();i++){
                if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0)
                    continue;
                JSONObject resourceJson = new JSONObject(jsonArray.get(i).toString());
                sub = JsonUtils.fromJson(resourceJson.toString(), SubEntity.class);

                sub.setResourceType(resourceJson.getString("resourceCatetype"));
                sub.setHanSonCate(resourceJson.getString("hasSonCate"));

                ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                // The same existence check as in parseAppResources, done once per non-empty entry.
                sub.setSub(resourceDao.existsById(sub.getResourceId()));

                list.add(sub);
            }
        }

        return list;
    }
}
