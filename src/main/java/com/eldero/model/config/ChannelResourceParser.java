/*
 * Turns server JSON into local channel and resource records. loadChannels walks the "channel"
 * array and stores each channel's ordering relation, each of its resources with their relations,
 * and then the channel itself. It returns the parsed Column list after starting a HomeImageTask.
 * syncChannels updates or deletes resources and then refreshes channel pictures or text, while
 * syncResources inserts new resources or updates the subscription data of known ones. All three
 * treat the literal "outime" as a no-data response and write through DAOs built on
 * WeimenHuApp.appContext.
 */
package com.eldero.model.config;

import com.eldero.model.dao.ChannelDao;
import com.eldero.model.dao.ChannelResourceDao;
import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.Column;
import com.eldero.model.splash.HomeImageTask;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelResourceParser {

    /**
     * Returns an empty list for "outime" without parsing or starting the image task; otherwise it
     * returns one Column per non-empty channel entry, in array order. JSON errors propagate to the
     * caller, and records written before the failure stay in place.
     */
    public ArrayList<Column> loadChannels(String json, WeiboHomeManager homeManager)
            throws JSONException {
        ArrayList<Column> list;
        if ("outime".equals(json)) {
            list = new ArrayList<>();
            return list;
        }

        list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray channelArray = jsonObject.getJSONArray("channel");
        if (channelArray != null && channelArray.length() > 0) {
            for (int j = 0; j < channelArray.length(); j++) {
                // Null or empty elements are skipped, but j still advances, so the position used
                // as a fallback sort below can have gaps.
                if (channelArray.get(j) == null || channelArray.get(j).toString().length() == 0) continue;
                jsonObject = new JSONObject(channelArray.get(j).toString());
                Column channel = new Column();
                if (!jsonObject.isNull("channelId")) channel.setColumnId(jsonObject.getInt("channelId"));
                if (!jsonObject.isNull("orderId")) channel.setSort(jsonObject.getInt("orderId"));
                if (!jsonObject.isNull("channelType")) channel.setLevel(jsonObject.getInt("channelType"));
                if (!jsonObject.isNull("channelName")) channel.setName(jsonObject.getString("channelName"));
                ChannelResourceDao relation = new ChannelResourceDao(WeimenHuApp.appContext);
                ChannelDao channelDao = new ChannelDao(WeimenHuApp.appContext);

                // The relation with resource id "0" stands for the channel row itself, and "c"
                // marks it as a channel relation. A new relation is inserted; an existing one is
                // updated.
                if (!relation.relationExists(jsonObject.getString("channelId"), "0")){
                    // When getSort() reports 0, the array position is used instead. For example,
                    // the entry at index 2 with orderId 0 is inserted with position 2.
                    if (channel.getSort() == 0){
                        relation.insertRelation(channel, "c", j);
                    } else{
                        relation.insertRelation(channel, "c", channel.getSort());
                    }
                } else {
                    relation.updateRelation(channel, "c");
                }

                // channelResource is read as a string and re-parsed as an array, so a missing key
                // throws JSONException. A channel whose resource array is empty is still added to
                // the returned list, but it is never passed to ChannelDao.
                JSONArray resourceArray = new JSONArray(jsonObject.getString("channelResource"));
                if (resourceArray != null && resourceArray.length() > 0) {
                    ArrayList<Attachment> resources = new ArrayList<>();
                    // Collects the resource ids as "id," pieces; the last character is cut off
                    // when the buffer becomes the channel remark, so ids 5 and 8 give "5,8".
                    StringBuffer stringBuffer = new StringBuffer();
                    int len = resourceArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject resourceJson = new JSONObject(resourceArray.get(i).toString());
                        Attachment resource = new Attachment();

                        if (!resourceJson.isNull("resourId")) {
                            resource.setId(resourceJson.getInt("resourId"));
                            stringBuffer.append(resourceJson.getInt("resourId") + ",");
                        }
                        if (!resourceJson.isNull("resourceName")) resource.setFileName(resourceJson.getString("resourceName"));
                        if (!resourceJson.isNull("orderId")) resource.setPageCount(resourceJson.getInt("orderId"));
                        if (!resourceJson.isNull("hasCate")) resource.setSubtitle(resourceJson.getString("hasCate"));
                        if (!resourceJson.isNull("hasSonCate")) resource.setCopyright(resourceJson.getString("hasSonCate"));
                        if (!resourceJson.isNull("tempType")) resource.setLicense(resourceJson.getString("tempType"));
                        if (!resourceJson.isNull("url")) resource.setSource(resourceJson.getString("url"));
                        resources.add(resource);

                        // The owning channel id goes into the resource's file-size field before
                        // the resource is written, which links the resource row back to its
                        // channel.
                        resource.setFileSize(channel.getColumnId());
                        ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                        if (!resourceDao.existsById(resourceJson.getInt("resourId"))){
                            resourceDao.insertResource(resource);
                        } else {
                            resourceDao.updateResource(resource);
                        }
                        // Channel "129" orders new relations by orderId when it is non-zero, else
                        // by array length plus index. With 4 resources, the item at index 1 with
                        // no orderId gets 5. Other channels use the one-based index i + 1 for new
                        // relations and ignore orderId.
                        if (jsonObject.getString("channelId").equals("129")) {

                            if (!relation.relationExists(jsonObject.getString("channelId"), resourceJson.getString("resourId"))){
                                if (resource.getPageCount() == 0){
                                    relation.insertRelation(resource, "r", (resourceArray.length() + i));
                                } else{
                                    relation.insertRelation(resource, "r", resource.getPageCount());
                                }
                            } else {
                                relation.updateRelation(resource, "r");
                            }

                        } else {
                            if (!relation.relationExists(jsonObject.getString("channelId"), resourceJson.getString("resourId"))){
                                relation.insertRelation(resource, "r", (i + 1));
                            } else {
                                relation.updateRelation(resource, "r");
                            }
                        }


                    }
                    channel.setRemark(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                    channel.setChildren(resources);
                    // The channel row is written only after its resources, so it is stored with
                    // remark and children already set.
                    if (!channelDao.channelExists(jsonObject.getString("channelId"))){
                        channelDao.insertChannel(channel);
                    } else {
                        channelDao.updateChannel(channel);
                    }
                }
                list.add(channel);
            }

        }
        // Runs after all channels are stored. A null homeManager makes requireNonNull throw
        // NullPointerException here, after the writes above have been done.
        new HomeImageTask(Objects.requireNonNull(homeManager)).execute();
        return list;
    }


    /**
     * Applies an update payload in two passes. First each "resource" entry goes to updateOrDelete.
     * Then each "channel" entry refreshes the channel's first picture or, failing that, its text.
     * Nothing happens for "outime".
     */
    public static void syncChannels(String json) throws JSONException {

        if (!"outime".equals(json)) {

            JSONObject jsonObject = new JSONObject(json);
            ChannelDao channelDao = new ChannelDao(WeimenHuApp.appContext);

            JSONArray jsonArray = jsonObject.getJSONArray("resource");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject resourceJson = new JSONObject(jsonArray.get(j).toString());
                    Attachment resource = new Attachment();
                    if (!resourceJson.isNull("resourId")){
                        resource.setId(resourceJson.getInt("resourId"));
                    }
                    if (!resourceJson.isNull("resName")){
                        resource.setFileName(resourceJson.getString("resName"));
                    }
                    if (!resourceJson.isNull("columnStatus")) {
                        resource.setDescription(resourceJson.getString("columnStatus"));
                    }
                    // resourceTitle is a nested JSON object carried as a string; its titleText,
                    // time and imageUrl are stored in the checksum, credit and path fields.
                    if (!resourceJson.isNull("resourceTitle")) {
                        JSONObject titleJson = new JSONObject(resourceJson.getString("resourceTitle"));
                        if (!titleJson.isNull("titleText")) {
                            resource.setChecksum(titleJson.getString("titleText"));
                        }
                        if (!titleJson.isNull("time")) {
                            resource.setCredit(titleJson.getString("time"));
                        }
                        if (!titleJson.isNull("imageUrl")) {
                            resource.setPath(titleJson.getString("imageUrl"));
                        }
                    }
                    ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                    resourceDao.updateOrDelete(resource);
                }
            }

            // The "channel" key is required here. If it is missing, JSONException is thrown after
            // the resource updates above have already been applied.
            jsonArray = new JSONArray(jsonObject.getString("channel"));
            int len = jsonArray.length();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < len; i++){
                jsonObject = new JSONObject(jsonArray.get(i).toString());
                // A non-empty picture takes precedence over text. An entry with both only updates
                // the picture, and an entry with neither changes nothing but its id is still added
                // to list.
                if (!jsonObject.isNull("channelfirstpic") && !jsonObject.getString("channelfirstpic").equals("")){
                    channelDao.updateChannelPic(jsonObject.getString("channelfirstpic"),jsonObject.getString("channelId"));
                } else if (!jsonObject.isNull("channelText") && !jsonObject.getString("channelText").equals("")){
                    channelDao.updateChannelInfo(jsonObject.getString("channelText"), jsonObject.getString("channelId"));
                }
                list.add(jsonObject.getString("channelId"));
            }

        }
    }


    /**
     * Adds or refreshes subscription resources from the "resource" array. Known resources go
     * through updateSubscribeInfo, with resourceType, infoType, cateimgUrl and parid stored in the
     * license, uploadTime, thumbnailUrl and duration fields.
     */
    public static void syncResources(String json) throws JSONException {

        if (!json.equals("outime")) {

            JSONArray jsonArray = new JSONObject(json).getJSONArray("resource");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject resourceJson = new JSONObject(jsonArray.get(i).toString());
                    Attachment resource = new Attachment();

                    if (!resourceJson.isNull("resourceId")) {
                        resource.setId(resourceJson.getInt("resourceId"));
                    }
                    if (!resourceJson.isNull("resourceName")) {
                        resource.setFileName(resourceJson.getString("resourceName"));
                    }
                    if (!resourceJson.isNull("resourceType")) {
                        resource.setLicense(resourceJson.getString("resourceType"));
                    }
                    if (!resourceJson.isNull("infoType")) {
                        resource.setUploadTime(resourceJson.getString("infoType"));
                    }
                    if (!resourceJson.isNull("cateimgUrl")) {
                        resource.setThumbnailUrl(resourceJson.getString("cateimgUrl"));
                    }
                    if (!resourceJson.isNull("parid")) {
                        resource.setDuration(resourceJson.getInt("parid"));
                    }
                    ResourceDao resourceDao = new ResourceDao(WeimenHuApp.appContext);
                    if (!resourceDao.existsById(resourceJson.getInt("resourceId"))){
                        resourceDao.insertResource(resource);
                    } else {
                        resourceDao.updateSubscribeInfo(resource);
                    }
                }
            }
        }
    }
}
