/*
 * Starts loading the detail of a tapped SceneModel row. Earlier WeiboDetailTasks are cancelled and
 * their rows' indicators are restored. This row then shows its progress indicator. The new task is
 * tracked in runningTasks and its row in loadingViews, so SceneMessageHandler can restore the row
 * when the result arrives.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.splash.WeiboDetailTask;

class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final SceneModel scene;

    SceneItemClickListener(SceneModel sceneModel) {
        scene = sceneModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        for (int i = 0; i < scene.runningTasks.size(); i++) {
            scene.runningTasks.get(i).cancel(true);
            scene.runningTasks.remove(i);
        }

        scene.restoreViews(scene.loadingViews);

        view.findViewById(R.id.scenemodel_in).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.scenemodel_pro).setVisibility(View.VISIBLE);

        scene.selectedItem = scene.currentItems.get(position);
        // contentId is the id that SceneMessageHandler later uses to look up subscribed resources.
        scene.contentId = scene.selectedItem.getId();

        WeiboDetailTask task = new WeiboDetailTask(
                scene.homeManager, scene.selectedItem.getId());
        scene.runningTasks.add(task);
        scene.loadingViews.add(view);
        task.execute(new String[0]);

    }
}
