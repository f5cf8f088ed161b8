package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.eldero.model.entity.AccountInfo;
import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;
import com.eldero.platform.share.ShareHelper;

class ContentShareClickListener implements View.OnClickListener {
    final CollectionContent content;

    ContentShareClickListener(CollectionContent paramCollectionContent)
    {
      this.content = paramCollectionContent;
    }

    public void onClick(View paramView)
    {
      AccountInfo localAccountInfo = (AccountInfo)this.content.collections.get(this.content.contentPager.getCurrentItem());
      String str = new String(localAccountInfo.getAvatar());
      // shorten long text to its last full sentence within the first 100 characters
      if (str.length() > 100)
      {
        String head = str.substring(0, 100);
        str = head.substring(0, head.lastIndexOf("。") + 1);
        if (str.length() < 30)
        {
          str = head.substring(0, 70);
          if (!str.endsWith("。") && !str.endsWith(".") && !str.endsWith("!"))
            str = str + "...";
        }
      }
      else if (!str.endsWith("。") && !str.endsWith("."))
      {
        str = str + "。";
      }
      ShareHelper localShareHelper = new ShareHelper(this.content);
      Bundle localBundle = new Bundle();
      localBundle.putString("content", str);
      localBundle.putString("pic", new HomeSelectHelper().buildImagePath(localAccountInfo.getCompany(), String.valueOf(localAccountInfo.getScore()), String.valueOf(localAccountInfo.getAddress())));
      localBundle.putString("title", localAccountInfo.getPhone());
      localBundle.putString("extra_end", localAccountInfo.getBio());
      localBundle.putString("url", localAccountInfo.getBio());
      localBundle.putString("imageUrl", new HomeSelectHelper().firstSegment(localAccountInfo.getCompany()));
      if ((TextUtils.isEmpty(localAccountInfo.getBio())) && (!(TextUtils.isEmpty(new HomeSelectHelper().firstSegment(localAccountInfo.getCompany())))))
        localBundle.putString("url", new HomeSelectHelper().firstSegment(localAccountInfo.getCompany()));
      localShareHelper.share(localBundle);
    }
}
