/*
 * Carries out an unsubscribe confirmed in HomeDialogs.showDeleteDialog. On a tap it closes the
 * dialog, then passes the item, its list, the owner's activity and the UI handler to a new
 * HomeSelectHelper's removeEntity.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;
import android.os.Handler;

import com.eldero.model.entity.NewsItem;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final HomeDialogs owner;
    private final NewsItem entity;
    private final int groupIndex;
    private final int itemIndex;
    private final ArrayList entityList;
    private final Handler handler;
    
    DeleteConfirmListener(HomeDialogs owner, NewsItem entity, int groupIndex, int itemIndex, 
                           ArrayList entityList, Handler handler) {
        this.owner = owner;
        this.entity = entity;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.entityList = entityList;
        this.handler = handler;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HomeSelectHelper helper = new HomeSelectHelper();
        // groupIndex is passed as the flag argument, and itemIndex as the list position to remove.
        helper.removeEntity(entity, groupIndex, itemIndex, entityList, owner.activity, handler);
    }
}
