/*
 * Adapter for the site list in ResourceSub. Each SiteInfo gets one row showing its download URL,
 * and the activity styles the row's text by position. A new row is inflated on every getView call;
 * convertView is never reused.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.SiteInfo;

import java.util.ArrayList;

public class SiteListAdapter extends BaseAdapter {
    private ArrayList<SiteInfo> items;
    final ResourceSub activity;

    public SiteListAdapter(ResourceSub resourceSub, ArrayList list) {
        activity = resourceSub;
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes if the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.resourcesub_item_father,null);
        TextView tv = (TextView) view.findViewById(R.id.site_name);
        tv.setText(items.get(position).getDownloadUrl());
        // Styling is handed back to ResourceSub along with the row position.
        activity.updateSortItemStyle(tv, position);
        return view;
    }

}
