/*
 * Parses the "info" array of a push payload into ChannelConfig objects, inserts each through
 * PushDao and returns the last one parsed. An entry whose classficationId names a category that
 * PushSortDao reports as unchecked ends the whole parse with null, while earlier entries stay
 * inserted. Returns null for "outime", for an empty array and on any JSONException.
 */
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

        ChannelConfig message = null;

        try {
            if ("outime".equals(json)) {
                return message;
            }

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("info");

            if (jsonArray != null && jsonArray.length() > 0) {

                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject infoJson = new JSONObject(jsonArray.get(j).toString());
                    message = new ChannelConfig();
                    if(!infoJson.isNull("infoId")) message.setCode(infoJson.getString("infoId"));
                    if(!infoJson.isNull("infoTitle")) message.setName(infoJson.getString("infoTitle"));
                    if(!infoJson.isNull("subtext")) message.setEndTime(infoJson.getString("subtext"));
                    // The description gets the current device time in milliseconds as a string,
                    // not the infoTime value; infoTime only decides whether the description is
                    // set.
                    if(!infoJson.isNull("infoTime")) message.setDescription(System.currentTimeMillis()+"");
                    if(!infoJson.isNull("infoType")) message.setStartTime(infoJson.getString("infoType"));
                    if(!infoJson.isNull("content")) message.setColor(infoJson.getString("content"));
                    if(!infoJson.isNull("infoUrl")) message.setIcon(infoJson.getString("infoUrl"));
                    if(!infoJson.isNull("classficationId")){
                        String classId = infoJson.getString("classficationId") ;
                        message.setNote(classId);
                        System.out.println(classId);
                        System.out.println(new PushSortDao(ctx).isUnchecked(classId));
                        // a message of an unchecked category yields no result at all
                        if(new PushSortDao(ctx).isUnchecked(classId)){
                            return null;
                        }

                    }
                    // A fresh URL list is made for each entry, so an entry without an "attachment"
                    // key is stored with an empty list.
                    ArrayList<String> urls = new ArrayList<String>();
                    if(!infoJson.isNull("attachment")){
                        System.out.println("CESHI");
                        JSONArray attachments = infoJson.getJSONArray("attachment");
                        System.out.println(infoJson.getString("attachment"));
                        if(attachments != null && attachments.length()>0){
                            for(int i = 0;i<attachments.length();i++){
                                JSONObject attachmentJson = new JSONObject(attachments.get(i).toString());
                                System.out.println(attachments.get(i).toString());
                                // Each attachment element is read under a key numbered by its
                                // one-based position: the first element under "url1", the second
                                // under "url2". An element keyed any other way contributes
                                // nothing.
                                if(!attachmentJson.isNull("url"+(i+1)) ){
                                    urls.add(attachmentJson.getString("url"+(i+1)));
                                }
                            }
                        }
                    }

                    message.setKeywords(urls);

                    // Each entry is inserted before the next one is read, so every entry reaches
                    // PushDao while only the final one is returned.
                    new PushDao(ctx).insert(message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return message;
    }
}
