package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

class AppDownloadListener implements DialogInterface.OnClickListener {
    final AppInstallHelper owner;
    private final int position;
    private final int subPosition;
    private final String apkName;
    private final Activity activity;
    private final List items;
    private final List selectedIds;
    
    AppDownloadListener(AppInstallHelper owner, int position, int subPosition, String apkName, 
                        Activity activity, List items, List selectedIds) {
        this.owner = owner;
        this.position = position;
        this.subPosition = subPosition;
        this.apkName = apkName;
        this.activity = activity;
        this.items = items;
        this.selectedIds = selectedIds;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownloadTask(position, subPosition, apkName, activity, items, selectedIds);
    }
}
