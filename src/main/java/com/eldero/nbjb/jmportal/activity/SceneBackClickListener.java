/*
 * Back navigation for the SceneModel hierarchy. levelStack and titles each hold one entry per
 * level. With more than one level, the top entry of each is dropped and the list and title show
 * the level below. Otherwise the activity finishes.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;

import java.util.ArrayList;

class SceneBackClickListener implements View.OnClickListener {
    final SceneModel scene;

    SceneBackClickListener(SceneModel sceneModel) {
        scene = sceneModel;
    }

    @Override
    public void onClick(View v) {
        if (scene.levelStack.size() > 1) {
            scene.previousItems = new ArrayList();
            // Example: with a stack of [root, A, B], index size-2 picks A, which is the level
            // being returned to.
            scene.previousItems = scene.levelStack.get(scene.levelStack.size() - 2);
            scene.titles.remove(scene.titles.size() - 1);
            scene.titleText.setText(scene.titles.get(scene.titles.size() - 1));
            // The top entry is removed only after the level below it has been read.
            scene.levelStack.remove(scene.levelStack.size() - 1);
            SceneModelAdapter adapter = new SceneModelAdapter(scene, scene.previousItems);
            scene.sceneList.setAdapter(adapter);
            scene.currentItems = scene.previousItems;
        } else {
            scene.finish();
        }
    }
}
