/*
 * Handles results of SceneModel's background work. Code 111 either goes down one level, when the
 * selected item has subscribed child resources, or starts a SubscribeCheckTask for that item. Code
 * 123 opens the screen that fits the selected item. Any other code reports a network failure and
 * closes the screen. selectedItem, loadingViews, levelStack and titles are shared with
 * SceneItemClickListener and SceneBackClickListener.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.splash.SubscribeCheckTask;
import com.eldero.model.splash.WeiboListManager;

import java.util.ArrayList;

class SceneMessageHandler extends Handler {
    final SceneModel scene;

    SceneMessageHandler(SceneModel sceneModel) {
        scene = sceneModel;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 111) {
            // Children are looked up for contentId, which SceneItemClickListener sets when a row
            // is tapped.
            scene.childItems = scene.subscribeStore.getSubscribedResources(scene.contentId);

            if (scene.childItems.size() > 0) {

                if (scene.selectedItem != null) {
                    scene.titleText.setText(scene.selectedItem.getName());
                    // The title is pushed here and the item list is pushed onto levelStack below;
                    // SceneBackClickListener pops the two together.
                    scene.titles.add(scene.selectedItem.getName());
                }

                // Rows that were loading get their normal icon back before the list is replaced.
                for (int i = 0; i < scene.loadingViews.size(); i++) {
                    View view = scene.loadingViews.get(i);
                    view.findViewById(R.id.scenemodel_in)
                            .setVisibility(View.VISIBLE);
                    view.findViewById(R.id.scenemodel_pro)
                            .setVisibility(View.GONE);
                    scene.loadingViews.remove(i);
                }

                scene.currentItems = scene.childItems;
                scene.adapter=new SceneModelAdapter(scene,scene.currentItems);
                scene.sceneList.setAdapter(scene.adapter);

                // Pushing the new level lets Back return to the list it replaced.
                scene.levelStack.add(scene.currentItems);

            } else if (scene.selectedItem != null) {

                // Pending subscription checks are cancelled before the new task is added to
                // subscribeTasks.
                for (int i = 0; i < scene.subscribeTasks.size(); i++) {
                    scene.subscribeTasks.get(i).cancel(true);
                    scene.subscribeTasks.remove(i);
                }

                SubscribeCheckTask task = new SubscribeCheckTask(
                        scene.subscribeStore, String.valueOf(scene.selectedItem
                        .getId()), "", "");
                scene.subscribeTasks.add(task);
                task.execute();
            }
        } else if (message.what == 123) {
            scene.restoreViews(scene.loadingViews);

            // Items with uploadTime "2" and license "1" open in PictureModel; all other items go
            // through the article lookup below.
            if ("2".equals(scene.selectedItem.getUploadTime())
                    && "1".equals(scene.selectedItem.getLicense())) {
                Intent intent = new Intent();
                intent.setClass(scene, PictureModel.class);
                intent.putExtra("resEntity", scene.selectedItem);
                scene.startActivity(intent);
            } else {

                WeiboListManager listManager = new WeiboListManager();
                // Only one article is requested (offset 0, count 1), which is enough to decide
                // which screen to open.
                ArrayList<ArticleDetail> infolist = listManager.listWeibos(
                        String.valueOf(scene.selectedItem.getId()), 0, 1);
                // Exactly one article opens it directly at position 0; an empty result opens the
                // SceneModelInfolist screen instead.
                if (infolist.size() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("infolist", infolist);
                    intent.putExtra("positon", 0);
                    intent.putExtra("count", 0);
                    intent.putExtra("resids", String.valueOf(scene.selectedItem.getId()));
                    intent.setClass(scene, SceneModelContent.class);
                    scene.startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(scene, SceneModelInfolist.class);
                    intent.putExtra("resEntity", scene.selectedItem);
                    scene.startActivity(intent);
                }
            }

        } else {
            Toast.makeText(scene, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
            scene.finish();
        }
        super.handleMessage(message);
    }
}
