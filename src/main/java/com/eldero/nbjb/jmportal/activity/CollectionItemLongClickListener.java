package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;
import com.eldero.model.entity.AccountInfo;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Collection collection;

    CollectionItemLongClickListener(Collection paramCollection)
    {
      this.collection = paramCollection;
    }

    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      this.collection.confirmDelete((AccountInfo)this.collection.collections.get(paramInt), paramInt);
      return true;
    }
}
