package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import com.eldero.model.entity.NewsItem;

class ColumnChangeConfirmListener implements View.OnClickListener {
    final ColumnChange change;

    ColumnChangeConfirmListener(ColumnChange paramColumnChange)
    {
      this.change = paramColumnChange;
    }

    public void onClick(View paramView)
    {
      NewsItem localNewsItem = null;
      if (this.change.selectedIndex == -1)
      {
        if (this.change.backFlag)
          localNewsItem = this.change.backEntity;
        else if (!this.change.showAll)
          localNewsItem = (NewsItem)this.change.columns.get(0);
        else
          localNewsItem = this.change.homeEntity;
      }
      Intent localIntent = new Intent();
      localIntent.putExtra("result", "checkok");
      localIntent.putExtra("homeentity", localNewsItem);
      this.change.setResult(-1, localIntent);
      this.change.finish();
    }
}
