package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final Collection collection;

    CollectionItemClickListener(Collection paramCollection)
    {
      this.collection = paramCollection;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("colinfolist", this.collection.collections);
      localIntent.putExtra("positon", paramInt);
      localIntent.putExtra("count", this.collection.pageNumber);
      localIntent.setClass(this.collection, CollectionContent.class);
      this.collection.startActivityForResult(localIntent, 3);
    }
}
