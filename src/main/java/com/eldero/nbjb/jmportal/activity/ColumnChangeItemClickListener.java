/*
 * Row tap in ColumnChange: records the tapped index, shows the chosen title, and returns RESULT_OK
 * with the chosen entity as homeentity before finishing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.eldero.model.entity.NewsItem;

class ColumnChangeItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnChange change;

    ColumnChangeItemClickListener(ColumnChange columnChange)
    {
      this.change = columnChange;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      this.change.selectedIndex = position;
      NewsItem item = this.change.columns.get(position);
      Intent intent = new Intent();
      // When showAll is set, row 0 stands for homeEntity rather than columns.get(0), so
      // homeEntity's title and object are used. For example, position 0 sends homeEntity and
      // position 2 sends columns.get(2). The item at 0 is still fetched but not sent.
      if (position == 0 && this.change.showAll)
      {
        this.change.titleText.setText(this.change.homeEntity.getTitle());
        intent.putExtra("result", "checkok");
        intent.putExtra("homeentity", this.change.homeEntity);
      }
      else
      {
        this.change.titleText.setText(item.getTitle());
        intent.putExtra("result", "checkok");
        intent.putExtra("homeentity", item);
      }
      this.change.setResult(Activity.RESULT_OK, intent);
      this.change.finish();
    }
}
