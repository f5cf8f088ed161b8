/*
 * Runs a download only after the user confirms it. AppInstallHelper.startInstall attaches this
 * listener to the download button of its prompt. On a tap, the stored arguments go unchanged to
 * AppInstallHelper.startDownloadTask.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

class AppDownloadListener implements DialogInterface.OnClickListener {
    final AppInstallHelper owner;
    private final int index;
    private final int notifyId;
    private final String apkName;
    private final Activity activity;
    private final List items;
    private final List iconIds;
    
    AppDownloadListener(AppInstallHelper owner, int index, int notifyId, String apkName, 
                        Activity activity, List items, List iconIds) {
        this.owner = owner;
        this.index = index;
        this.notifyId = notifyId;
        this.apkName = apkName;
        this.activity = activity;
        this.items = items;
        this.iconIds = iconIds;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not read, because the shown code attaches this listener only to the
        // confirm button.
        owner.startDownloadTask(index, notifyId, apkName, activity, items, iconIds);
    }
}
