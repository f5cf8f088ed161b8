/*
 * Parses two server JSON documents: settings that are saved to SharedPreferences, and the
 * welcome-page image list. Each also sets a static field, bookSites or siteVersion, for other code
 * to read afterwards.
 */
package com.eldero.model.config;

import android.content.SharedPreferences;

import com.eldero.model.entity.GuidePage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 站点配置：服务器配置和欢迎页图片的解析
 */
public class SiteConfig {

    public static int bookSites;// 1:多站 0：单站
    public static int siteVersion;// 欢迎页图片的版本

    /**
     * 保存服务器配置（搜索按钮、多站、问政按钮、微博类型）
     */
    public static void saveSettings(SharedPreferences prefs, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Every key is read with getInt, so a missing or non-integer key throws JSONException
        // before commit, and nothing is saved. bookSites may already have changed by then.
        bookSites = jsonObject.getInt("booksites");
        prefs.edit().putInt("jsearch", jsonObject.getInt("jsearch"))
                .putInt("booksites", bookSites)
                .putInt("sendweibo", jsonObject.getInt("sendweibo"))
                .putInt("weibotype", jsonObject.getInt("weibotype")).commit();
    }

    /**
     * 解析欢迎页图片列表，并记下图片版本
     */
    public static ArrayList<GuidePage> parseGuidePages(String json) throws JSONException {
        ArrayList<GuidePage> pages = new ArrayList<GuidePage>();
        JSONObject jsonObject = new JSONObject(json);
        // siteVersion is set before the array is read, so it stays updated even if a later page
        // entry fails to parse.
        siteVersion = jsonObject.getInt("siteVersion");
        JSONArray jsonArray = jsonObject.getJSONArray("guidePage");
        // Pages keep server order; an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pageJson = jsonArray.getJSONObject(i);
            GuidePage page = new GuidePage();
            page.setImageUrl(pageJson.getString("imageUrl"));
            page.setTitle(pageJson.getString("title"));
            pages.add(page);
        }
        return pages;
    }
}
