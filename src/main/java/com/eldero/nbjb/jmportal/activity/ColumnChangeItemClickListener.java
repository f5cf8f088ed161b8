package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.eldero.model.entity.NewsItem;

class ColumnChangeItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnChange change;

    ColumnChangeItemClickListener(ColumnChange context)
    {
      this.change = context;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      this.change.selectedIndex = paramInt;
      NewsItem localNewsItem = (NewsItem)this.change.columns.get(paramInt);
      Intent localIntent = new Intent();
      if (paramInt == 0 && this.change.showAll)
      {
        this.change.titleText.setText(this.change.homeEntity.getTitle());
        localIntent.putExtra("result", "checkok");
        localIntent.putExtra("homeentity", this.change.homeEntity);
      }
      else
      {
        this.change.titleText.setText(localNewsItem.getTitle());
        localIntent.putExtra("result", "checkok");
        localIntent.putExtra("homeentity", localNewsItem);
      }
      this.change.setResult(-1, localIntent);
      this.change.finish();
    }
}
