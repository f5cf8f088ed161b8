package com.eldero.model.config;

import android.content.Context;

import com.eldero.model.dao.PushDao;
import com.eldero.model.dao.PushSortDao;
import com.eldero.model.entity.ChannelConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoParser {

    public static ChannelConfig parseInfo(String json, Context ctx){

        ChannelConfig channel = null;

        try {
            if ("outime".equals(json)) {
                return channel;
            }

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("info");

            if (jsonArray != null && jsonArray.length() > 0) {

                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject jsonObj = new JSONObject(jsonArray.get(j).toString());
                    channel = new ChannelConfig();
                    if(!jsonObj.isNull("infoId")) channel.setCode(jsonObj.getString("infoId"));
                    if(!jsonObj.isNull("infoTitle")) channel.setName(jsonObj.getString("infoTitle"));
                    if(!jsonObj.isNull("subtext")) channel.setEndTime(jsonObj.getString("subtext"));
                    if(!jsonObj.isNull("infoTime")) channel.setDescription(System.currentTimeMillis()+"");
                    if(!jsonObj.isNull("infoType")) channel.setStartTime(jsonObj.getString("infoType"));
                    if(!jsonObj.isNull("content")) channel.setColor(jsonObj.getString("content"));
                    if(!jsonObj.isNull("infoUrl")) channel.setIcon(jsonObj.getString("infoUrl"));
                    if(!jsonObj.isNull("classficationId")){
                        String classId = jsonObj.getString("classficationId") ;
                        channel.setNote(classId);
                        System.out.println(classId);
                        System.out.println(new PushSortDao(ctx).isUnchecked(classId));
                        // a message of an unchecked category yields no result at all
                        if(new PushSortDao(ctx).isUnchecked(classId)){
                            return null;
                        }

                    }
                    ArrayList<String> lsString = new ArrayList<String>();
                    if(!jsonObj.isNull("attachment")){
                        System.out.println("CESHI");
                        JSONArray re = jsonObj.getJSONArray("attachment");
                        System.out.println(jsonObj.getString("attachment"));
                        if(re != null && re.length()>0){
                            for(int i = 0;i<re.length();i++){
                                JSONObject jsobj2 = new JSONObject(re.get(i).toString());
                                System.out.println(re.get(i).toString());
                                if(!jsobj2.isNull("url"+(i+1)) ){
                                    lsString.add(jsobj2.getString("url"+(i+1)));
                                }
                            }
                        }
                    }

                    channel.setKeywords(lsString);

                    new PushDao(ctx).insert(channel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return channel;
    }
}
