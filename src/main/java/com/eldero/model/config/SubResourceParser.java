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
    public static String haveMore;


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
                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());

                if (!jsonObject1.isNull("havemore")) haveMore = jsonObject1.getString("havemore");

                if (!jsonObject1.isNull("appresource") && catetype < 2) {
                    JSONArray jsonArr = new JSONArray(jsonObject1.getString("appresource"));
                    if (jsonArr != null && jsonArr.length() > 0){
                        int length = jsonArr.length();
                        for (int j = 0; j < length; j++){
                            JSONObject appObject = new JSONObject(jsonArr.get(j).toString());
                            sub = new SubEntity();
                            sub = JsonUtils.fromJson(appObject.toString(),SubEntity.class);

                            ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                            sub.setSub(resourceDao.existsById(sub.getResourceId()));

                            list.add(sub);
                        }
                    }
                }

                if (!jsonObject1.isNull("newsresource")) {
                    JSONArray jsonArr = new JSONArray(jsonObject1.getString("newsresource"));
                    if (jsonArr != null && jsonArr.length() > 0){
                        int length = jsonArr.length();
                        for (int j = 0; j < length; j++) {
                            JSONObject newObject = new JSONObject(jsonArr.get(j).toString());
                            sub = new SubEntity();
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
                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                sub = new SubEntity();
                sub = JsonUtils.fromJson(jsonObject1.toString(), SubEntity.class);

                sub.setResourceType(jsonObject1.getString("resourceCatetype"));
                sub.setHanSonCate(jsonObject1.getString("hasSonCate"));

                ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                sub.setSub(resourceDao.existsById(sub.getResourceId()));

                list.add(sub);
            }
        }

        return list;
    }
}
