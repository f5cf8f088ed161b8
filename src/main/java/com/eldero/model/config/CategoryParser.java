package com.eldero.model.config;

import android.content.Context;

import com.eldero.model.dao.PushSortDao;
import com.eldero.model.entity.MessageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser {

    public static void parseCategories(String json, Context ctx) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("classfications");
            for (int i = 0; i < jsonArray.length(); i++) {
                MessageInfo messageInfo = new MessageInfo();
                JSONObject jsonObject2 = new JSONObject(jsonArray.get(i).toString());
                if (!jsonObject2.isNull("id")) messageInfo.setTitle(jsonObject2.getString("id"));
                if (!jsonObject2.isNull("name")) messageInfo.setContent(jsonObject2.getString("name"));
                if (!jsonObject2.isNull("orderId")) messageInfo.setDate(jsonObject2.getString("orderId"));
                if (!jsonObject2.isNull("state")) messageInfo.setLink(jsonObject2.getString("state"));

                messageInfo.setRead(true);
                PushSortDao pushSortDao = new PushSortDao(ctx);
                pushSortDao.save(messageInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
