/*
 * Acts on the row chosen in the long-press menu built by HomeDialogs.showItemMenu. The item's
 * pubDate selects channel ("c") or resource ("r") handling. Row 0 opens the item, row 1 reorders a
 * channel or asks to unsubscribe a resource, and row 2 renames a channel. Rows 1 and 2 read the
 * item from entityList at itemPosition, which is the same object as entity while the list is
 * unchanged. Every branch closes the menu dialog.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.ChannelOrder;
import com.eldero.nbjb.jmportal.activity.Infolist;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.nbjb.jmportal.activity.SceneModel;
import com.eldero.nbjb.jmportal.activity.WebViewHuDong;

import java.util.ArrayList;

class HomeItemClickListener implements DialogInterface.OnClickListener {
    final HomeDialogs owner;
    private final NewsItem entity;
    private final ArrayList entityList;
    private final int itemPosition;
    private final int menuType;
    private final Handler handler;
    
    HomeItemClickListener(HomeDialogs owner, NewsItem entity, ArrayList entityList, 
                          int itemPosition, int menuType, Handler handler) {
        this.owner = owner;
        this.entity = entity;
        this.entityList = entityList;
        this.itemPosition = itemPosition;
        this.menuType = menuType;
        this.handler = handler;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pubDate must not be null, because equals is called on it. For a value other than "c" or
        // "r", rows 0 and 1 only close the dialog.
        String type = entity.getPubDate();
        Intent intent = new Intent();
        
        switch (which) {
            case 0:
                // 第一步操作：查看
                if (type.equals("c")) {
                    intent.setClass(owner.activity, Infolist.class);
                    // A channel of type 6 opens as "weiboChannel"; every other channel opens as
                    // "other".
                    intent.putExtra("from", entity.getType() == 6 ? "weiboChannel" : "other");
                    intent.putExtra("homeEntity", entity);
                    owner.activity.startActivity(intent);
                    owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else if (type.equals("r")) {
                    // For resources, commentCount picks the screen. 1 opens SceneModel, 3 opens
                    // WebViewHuDong with the summary as its URL, and 4 or 6 open Infolist marked
                    // "weibo". Any other count opens Infolist with no from extra.
                    if (entity.getCommentCount() == 1) {
                        intent.setClass(owner.activity, SceneModel.class);
                        intent.putExtra("homeEntity", entity);
                        owner.activity.startActivity(intent);
                        owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    } else if (entity.getCommentCount() == 3) {
                        intent.setClass(owner.activity, WebViewHuDong.class);
                        intent.putExtra("url", entity.getSummary());
                        intent.putExtra("resouceId", entity.getArticleId());
                        owner.activity.startActivity(intent);
                    } else if (entity.getCommentCount() == 4 || entity.getCommentCount() == 6) {
                        intent.setClass(owner.activity, Infolist.class);
                        intent.putExtra("from", "weibo");
                        intent.putExtra("homeEntity", entity);
                        owner.activity.startActivity(intent);
                        owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    } else {
                        intent.setClass(owner.activity, Infolist.class);
                        intent.putExtra("homeEntity", entity);
                        owner.activity.startActivity(intent);
                        owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    }
                }
                // This runs after the branch's own transition call, and also when neither type
                // matched and no screen was started.
                owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                dialog.cancel();
                break;
                
            case 1:
                // 第二步：频道排序/退订资源
                if (type.equals("c")) {
                    // These extras come from entityList at itemPosition rather than from entity,
                    // so the list must still hold the item at that index.
                    intent.putExtra("from", "home");
                    intent.putExtra("channelId", ((NewsItem) entityList.get(itemPosition)).getArticleId());
                    intent.putExtra("channelName", ((NewsItem) entityList.get(itemPosition)).getTitle());
                    intent.putExtra("channelType", ((NewsItem) entityList.get(itemPosition)).getType());
                    intent.setClass(owner.activity, ChannelOrder.class);
                    owner.activity.startActivity(intent);
                    owner.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else if (type.equals("r")) {
                    // menuType becomes the delete dialog's flag. The item is removed only if the
                    // user confirms in that dialog.
                    owner.showDeleteDialog((NewsItem) entityList.get(itemPosition), menuType, 
                                           itemPosition, entityList, handler);
                }
                dialog.cancel();
                break;
                
            case 2:
                // 第三步：重命名（仅用于频道）
                dialog.cancel();
                if (type.equals("c")) {
                    LayoutInflater inflater = LayoutInflater.from(owner.activity);
                    View view = inflater.inflate(R.layout.modifynamedialog, null);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.activity);
                    dialogBuilder.setTitle("修改名称");
                    dialogBuilder.setView(view);
                    final EditText editText = (EditText) view.findViewById(R.id.et_modifyName);
                    // The current title is only a hint, so an untouched field reads as empty and
                    // RenameOkListener keeps the old name.
                    editText.setHint(((NewsItem) entityList.get(itemPosition)).getTitle());
                    // The OK listener gets this object, so it can reach the activity through
                    // owner.owner.
                    dialogBuilder.setPositiveButton("确定", 
                        new RenameOkListener(this, editText, entity, handler))
                        .setNegativeButton("取消", new RenameCancelListener(this)).create();
                    dialogBuilder.show();
                }
                break;
                
            default:
                dialog.cancel();
                break;
        }
    }
}
