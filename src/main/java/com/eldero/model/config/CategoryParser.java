/*
 * Reads the "classfications" array from a JSON string and saves each entry as a MessageInfo
 * through PushSortDao, storing id, name, orderId and state in the title, content, date and link
 * fields. Parse errors are printed and swallowed, so entries saved before a bad element stay
 * stored.
 */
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
                JSONObject categoryJson = new JSONObject(jsonArray.get(i).toString());
                if (!categoryJson.isNull("id")) messageInfo.setTitle(categoryJson.getString("id"));
                if (!categoryJson.isNull("name")) messageInfo.setContent(categoryJson.getString("name"));
                if (!categoryJson.isNull("orderId")) messageInfo.setDate(categoryJson.getString("orderId"));
                if (!categoryJson.isNull("state")) messageInfo.setLink(categoryJson.getString("state"));

                // Every parsed category is saved with read set to true, whatever the JSON holds.
                messageInfo.setRead(true);
                PushSortDao pushSortDao = new PushSortDao(ctx);
                pushSortDao.save(messageInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
