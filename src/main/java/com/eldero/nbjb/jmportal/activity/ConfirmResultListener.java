/*
 * Returns RESULT_OK to the caller, with "readok", the host's info list and its loaded count as
 * extras, then finishes the host.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmResultListener implements View.OnClickListener {
    final MainsearchContent content;

    ConfirmResultListener(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", "readok");
        intent.putExtra("infolist", this.content.infoList);
        intent.putExtra("count", this.content.loadedCount);
        // The result has to be set before finish(), or the caller receives none of these extras.
        this.content.setResult(Activity.RESULT_OK, intent);
        this.content.finish();
    }
}
