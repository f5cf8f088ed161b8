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

    MessageItemClickListener(MessageCenter a_center) {
        this.center = a_center;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelConfig entity = this.center.noticeList.get(position);
        NotificationManager manager = (NotificationManager) MessageCenter.appContext.getSystemService
                (Context.NOTIFICATION_SERVICE);

        manager.cancel(entity.getCode().hashCode());
        new PushInfoManager().markRead(MessageCenter.appContext, entity);

        if (entity.getStartTime().equals("1")) {
            Intent intent = new Intent(this.center, Content.class);
            intent.putExtra("from", "infoPushContent");
            intent.putExtra("resEntity", entity);
            this.center.startActivity(intent);
        } else if (entity.getStartTime().equals("2")) {
            Intent intent2 = new Intent();
            intent2.setFlags(268435456);
            intent2.addFlags(536870912);
            intent2.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(entity.getKeywords().get(0));
            intent2.setDataAndType(uri, "video/*");
            this.center.startActivity(intent2);
        } else if (entity.getStartTime().equals("3")) {
            Intent intent2 = new Intent();
            intent2.setFlags(268435456);
            intent2.addFlags(536870912);
            intent2.setAction("android.intent.action.VIEW");
            Uri uri2 = Uri.parse(entity.getKeywords().get(0));
            intent2.setDataAndType(uri2, "audio/*");
            this.center.startActivity(intent2);
        } else if (entity.getStartTime().equals("4")) {
            Intent intent3 = new Intent(this.center, PicBrowseActivity.class);
            intent3.setFlags(268435456);
            intent3.addFlags(536870912);
            intent3.putStringArrayListExtra("pics", entity.getKeywords());
            intent3.putExtra("curPos", 0);
            this.center.startActivity(intent3);
        }
    }
}
