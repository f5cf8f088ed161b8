/*
 * Opens SceneModelContent for the tapped row with request code 3. It passes the loaded items, the
 * row position, pageNo as "count" and the resource id. These are the same extra keys, "positon"
 * included, that SceneMessageHandler uses when it opens that screen.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SceneInfolistItemClickListener implements AdapterView.OnItemClickListener {
    final SceneModelInfolist infolist;

    SceneInfolistItemClickListener(SceneModelInfolist infolistPage) {
        this.infolist = infolistPage;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.putExtra("infolist", infolist.items);
        intent.putExtra("positon", position);
        intent.putExtra("count", infolist.pageNo);
        intent.putExtra("resids", infolist.resId);
        intent.setClass(infolist, SceneModelContent.class);
        infolist.startActivityForResult(intent, 3);
    }
}
