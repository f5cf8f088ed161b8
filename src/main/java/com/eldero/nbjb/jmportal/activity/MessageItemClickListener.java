/*
 * Opens a tapped push message. It first cancels that entry's notification and marks the entry
 * read. It then dispatches on the entry's start-time string: "1" opens Content with the entity,
 * "2" and "3" pass the first keyword as a URI to a video or audio viewer, and "4" opens
 * PicBrowseActivity over all the keywords.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.entity.ChannelConfig;
import com.eldero.model.splash.PushInfoManager;
import com.eldero.platform.component.activity.PicBrowseActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenter center;

    MessageItemClickListener(MessageCenter center) {
        this.center = center;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelConfig entity = this.center.noticeList.get(position);
        NotificationManager manager = (NotificationManager) MessageCenter.appContext.getSystemService
                (Context.NOTIFICATION_SERVICE);

        // The notification id is the String.hashCode() of the entry's code. It matches a posted
        // notification only if that notification used the same id.
        manager.cancel(entity.getCode().hashCode());
        new PushInfoManager().markRead(MessageCenter.appContext, entity);

        // For any value other than "1" to "4", nothing opens; only the notification cancel and the
        // read mark take effect.
        if (entity.getStartTime().equals("1")) {
            Intent intent = new Intent(this.center, Content.class);
            intent.putExtra("from", "infoPushContent");
            intent.putExtra("resEntity", entity);
            this.center.startActivity(intent);
        } else if (entity.getStartTime().equals("2")) {
            Intent videoIntent = new Intent();
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            videoIntent.setAction("android.intent.action.VIEW");
            // Only the first keyword is used. An empty keyword list makes get(0) throw.
            Uri uri = Uri.parse(entity.getKeywords().get(0));
            videoIntent.setDataAndType(uri, "video/*");
            this.center.startActivity(videoIntent);
        } else if (entity.getStartTime().equals("3")) {
            Intent audioIntent = new Intent();
            audioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            audioIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            audioIntent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(entity.getKeywords().get(0));
            audioIntent.setDataAndType(uri, "audio/*");
            this.center.startActivity(audioIntent);
        } else if (entity.getStartTime().equals("4")) {
            Intent picIntent = new Intent(this.center, PicBrowseActivity.class);
            picIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            picIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            picIntent.putStringArrayListExtra("pics", entity.getKeywords());
            // A curPos of 0 starts the browser on the first picture in the list.
            picIntent.putExtra("curPos", 0);
            this.center.startActivity(picIntent);
        }
    }
}
