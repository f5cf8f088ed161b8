/*
 * Share button on CollectionContent that builds a Bundle for ShareHelper from the current entry.
 * The Bundle holds the shortened avatar text as content, the phone field as title, bio as link,
 * and an image path and image URL built by HomeSelectHelper from the company field.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.eldero.model.entity.AccountInfo;
import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;
import com.eldero.platform.share.ShareHelper;

class ContentShareClickListener implements View.OnClickListener {
    final CollectionContent content;

    ContentShareClickListener(CollectionContent collectionContent)
    {
      this.content = collectionContent;
    }

    public void onClick(View view)
    {
      AccountInfo account = this.content.collections.get(this.content.contentPager.getCurrentItem());
      String text = new String(account.getAvatar());
      // shorten long text to its last full sentence within the first 100 characters
      if (text.length() > 100)
      {
        String head = text.substring(0, 100);
        // This cuts the text after the last "。" in the first 100 chars. For example, a 150-char
        // text whose last "。" is at index 59 keeps 60 chars. With no "。", lastIndexOf gives -1 and
        // the cut is empty.
        text = head.substring(0, head.lastIndexOf("。") + 1);
        // A cut shorter than 30 chars, such as 20 chars, falls back to the first 70 chars. "..."
        // is appended unless that ends in "。", "." or "!".
        if (text.length() < 30)
        {
          text = head.substring(0, 70);
          if (!text.endsWith("。") && !text.endsWith(".") && !text.endsWith("!"))
            text = text + "...";
        }
      }
      else if (!text.endsWith("。") && !text.endsWith("."))
      {
        // Texts of 100 chars or fewer just get a "。" appended when they end in neither "。" nor
        // ".".
        text = text + "。";
      }
      ShareHelper shareHelper = new ShareHelper(this.content);
      Bundle data = new Bundle();
      data.putString("content", text);
      data.putString("pic", new HomeSelectHelper().buildImagePath(account.getCompany(), String.valueOf(account.getScore()), String.valueOf(account.getAddress())));
      data.putString("title", account.getPhone());
      data.putString("extra_end", account.getBio());
      data.putString("url", account.getBio());
      data.putString("imageUrl", new HomeSelectHelper().firstSegment(account.getCompany()));
      // When bio is empty, url is replaced by the company field's first segment, but only if that
      // segment is non-empty.
      if ((TextUtils.isEmpty(account.getBio())) && (!(TextUtils.isEmpty(new HomeSelectHelper().firstSegment(account.getCompany())))))
        data.putString("url", new HomeSelectHelper().firstSegment(account.getCompany()));
      shareHelper.share(data);
    }
}
