/*
 * Closes SceneModelContent with RESULT_OK. It returns a "readok" marker and the full article list
 * under "infolist", including favorite flags set while paging.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SceneContentResultClickListener implements View.OnClickListener {
    final SceneModelContent content;

    SceneContentResultClickListener(SceneModelContent contentPage) {
        content = contentPage;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "readok");
        resultIntent.putExtra("infolist", content.articles);
        content.setResult(Activity.RESULT_OK, resultIntent);
        content.finish();
    }
}
