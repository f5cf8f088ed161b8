/*
 * On message code 123 or 456, shows whatever is pending on SceneModelInfolist: the first list when
 * firstLoad is set, and more rows when moreLoad is set. Each flag is cleared after use, so a later
 * message does not redraw the same content.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;

class InfolistMessageHandler extends Handler {
    final SceneModelInfolist infolist;

    InfolistMessageHandler(SceneModelInfolist infolistPage) {
        this.infolist = infolistPage;
    }

    public void handleMessage(Message message) {
        if (message.what == 123 || message.what == 456) {
            if (infolist.firstLoad) {
                infolist.showList();
                infolist.firstLoad = false;
            }
            if (infolist.moreLoad) {
                infolist.showMore();
                infolist.moreLoad = false;
            }
        }
        super.handleMessage(message);
    }
}
