package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.eldero.model.entity.AccountInfo;

class ContentOpenOriginalListener implements View.OnClickListener {
    final CollectionContent content;

    ContentOpenOriginalListener(CollectionContent paramCollectionContent)
    {
      this.content = paramCollectionContent;
    }

    public void onClick(View paramView)
    {
      String str = ((AccountInfo)this.content.collections.get(this.content.contentPager.getCurrentItem())).getBio();
      System.out.println("微博栏目查看原文信息=========>" + str);
      if ((str != null) && (str.length() > 0) && (!(str.equals(""))))
      {
        Uri localUri = Uri.parse(str);
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        this.content.startActivity(localIntent);
      }
    }
}
