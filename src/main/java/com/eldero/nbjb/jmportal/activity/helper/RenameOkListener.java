/*
 * Applies a new channel title from the rename dialog. A non-empty entry is set on the item, saved
 * through WeiboHomeManager with the activity reached through the menu listener's owner, and
 * announced to the UI handler as message 123.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;

class RenameOkListener implements DialogInterface.OnClickListener {
    final HomeItemClickListener owner;
    private final EditText nameInput;
    private final NewsItem entity;
    private final Handler handler;
    
    RenameOkListener(HomeItemClickListener owner, EditText nameInput, NewsItem entity, Handler handler) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.entity = entity;
        this.handler = handler;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = nameInput.getText().toString();
        // An empty entry leaves the title, storage and screen unchanged; this includes an
        // untouched field that shows only the hint.
        if (!"".equals(newName) && newName != null) {
            entity.setTitle(newName);
            new WeiboHomeManager().saveHomeItem(owner.owner.activity, entity);
            Message message = new Message();
            message.what = 123;
            handler.sendMessage(message);
        }
    }
}
