/*
 * Opens the current page's bio value as a link through ACTION_VIEW. A null or empty value does
 * nothing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContentOpenOriginalListener implements View.OnClickListener {
    final CollectionContent content;

    ContentOpenOriginalListener(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void onClick(View view)
    {
      String url = this.content.collections.get(this.content.contentPager.getCurrentItem()).getBio();
      System.out.println("微博栏目查看原文信息=========>" + url);
      // Only a non-empty string is parsed; it goes to Uri.parse unchanged.
      if ((url != null) && (url.length() > 0) && (!(url.equals(""))))
      {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.content.startActivity(intent);
      }
    }
}
