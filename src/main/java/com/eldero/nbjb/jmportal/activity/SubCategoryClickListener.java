/*
 * On selecting a site, marks that index as selected in the sort adapter and takes the site's
 * version code as the page size. It then starts a SubscribeFetchTask with an empty keyword, the
 * literal "changSiteId" and no filter id.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.splash.SubscribeFetchTask;

import java.util.Objects;

class SubCategoryClickListener implements AdapterView.OnItemClickListener {
    final ResourceSub sub;

    SubCategoryClickListener(ResourceSub sub) {
        this.sub = sub;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.sub.selectedIndex = position;
        this.sub.sortAdapter.notifyDataSetChanged();

        this.sub.pageSize = this.sub.siteList.get(position).getVersionCode();

        new SubscribeFetchTask(Objects.requireNonNull(this.sub.subscribeHolder), String.valueOf(this.sub.sourceType),this.sub
                .pageNo,
                "",this.sub.pageSize,"changSiteId", "",this.sub.channelType).execute();
    }
}
