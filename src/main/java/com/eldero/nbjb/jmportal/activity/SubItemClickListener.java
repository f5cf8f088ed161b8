/*
 * Handles a tap on a subscription item. It records the item's category, copies its fields into a
 * NewsItem, and then either refetches the list filtered by the item's resource id or opens a
 * screen chosen by resource type.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.splash.SubscribeFetchTask;

import java.util.Objects;

class SubItemClickListener implements AdapterView.OnItemClickListener {
    final ResourceSub sub;

    SubItemClickListener(ResourceSub sub) {
        this.sub = sub;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        SubEntity entity = sub.subItems.get(position);
        sub.filterType = entity.getHanSonCate();

        NewsItem detail = new NewsItem();
        detail.setResourceId(entity.getResourceId());
        // The resource type string fills both the comment count, parsed as a number, and the cover
        // URL. A non-numeric type makes parseInt throw.
        detail.setCommentCount(Integer.parseInt(entity.getResourceType()));
        detail.setCoverUrl(entity.getResourceType());
        detail.setPubDate("r");
        detail.setTitle(entity.getResourceName());

        // Example: type "2" with category "1" sets filterId to the item's id and refetches. Type
        // "1" never refetches, whatever its category.
        if (Integer.parseInt(entity.getResourceType()) != 1 && Integer.parseInt(entity.getHanSonCate()) == 1) {
            sub.filterId = entity.getResourceId();

            new SubscribeFetchTask(Objects.requireNonNull(sub.subscribeHolder), String.valueOf(sub.sourceType), sub.pageNo, "",
                    sub.pageSize, "changSiteId", String.valueOf(sub.filterId), sub.channelType).execute();
        } else {
            // Type "1" opens SceneModel. "3" opens WebViewHuDong with the URL and id. "4" and "6"
            // store the id in HomePagerAdapter.pageTag and open Infolist marked "weibo". Every
            // other type opens Infolist without the mark.
            if ("1".equals(entity.getResourceType())) {
                intent.setClass(sub, SceneModel.class);
                intent.putExtra("homeEntity", detail);
                sub.startActivity(intent);
            } else if ("3".equals(entity.getResourceType())) {
                intent.setClass(sub, WebViewHuDong.class);
                intent.putExtra("url", entity.getUrl());
                intent.putExtra("resouceId", entity.getResourceId());
                sub.startActivity(intent);
            } else if ("4".equals(entity.getResourceType()) || "6".equals(entity.getResourceType())) {
                intent.setClass(sub, Infolist.class);
                intent.putExtra("from", "weibo");
                intent.putExtra("homeEntity", detail);
                HomePagerAdapter.pageTag = String.valueOf(entity.getResourceId());
                sub.startActivity(intent);
            } else {
                intent.setClass(sub, Infolist.class);
                intent.putExtra("homeEntity", detail);
                sub.startActivity(intent);
            }
        }
    }
}
