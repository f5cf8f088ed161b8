/*
 * Confirms the reset to the default home layout. It raises three static AppState flags, starts a
 * cache-clearing task with a new CacheHolder, and switches the parent tab host to its first tab.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;

import com.eldero.cache.AppState;
import com.eldero.model.splash.CacheClearAllTask;
import com.eldero.model.splash.CacheHolder;
import com.eldero.nbjb.jmportal.activity.HometabActivity;

class RecoverHomeListener implements DialogInterface.OnClickListener {
    final HomeDialogs owner;
    
    RecoverHomeListener(HomeDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppState.refreshHome = true;
        AppState.restoreDefaultLayout = true;
        AppState.forceRefresh = true;
        CacheHolder mHolder = new CacheHolder();
        CacheClearAllTask mClearTask = new CacheClearAllTask(mHolder);
        mClearTask.execute();
        
        // The activity must be hosted inside a HometabActivity, or this cast fails.
        HometabActivity mParent = (HometabActivity) owner.activity.getParent();
        mParent.getTabHost().setCurrentTab(0);
    }
}
