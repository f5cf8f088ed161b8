package com.eldero.nbjb.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;
import com.eldero.model.entity.Attachment;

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
            scene.previousItems = (ArrayList<Attachment>) scene.levelStack.get(scene.levelStack.size() - 2);
            scene.titles.remove(scene.titles.size() - 1);
            scene.titleText.setText(scene.titles.get(scene.titles.size() - 1));
            scene.levelStack.remove(scene.levelStack.size() - 1);
            SceneModelAdapter adapter2 = new SceneModelAdapter(scene, scene.previousItems);
            scene.sceneList.setAdapter(adapter2);
            scene.currentItems = scene.previousItems;
        } else {
            scene.finish();
        }
    }
}
