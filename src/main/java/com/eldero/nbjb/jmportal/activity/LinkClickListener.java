/*
 * Opens the current article's link with an ACTION_VIEW intent, so the system picks the app that
 * handles it. A null or empty link does nothing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final MainsearchContent content;

    LinkClickListener(MainsearchContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        String link = this.content.infoList.get(this.content.viewPager.getCurrentItem()).getLink();
        // Null is tested first, so length() is never called on a null link.
        if (link != null && link.length() > 0 && !"".equals(link)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.content.startActivity(intent);
        }
    }
}
