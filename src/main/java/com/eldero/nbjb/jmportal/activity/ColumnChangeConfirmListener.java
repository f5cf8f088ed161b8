/*
 * Confirm button for ColumnChange: returns RESULT_OK with result "checkok" and a homeentity extra,
 * then finishes the activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.eldero.model.entity.NewsItem;

class ColumnChangeConfirmListener implements View.OnClickListener {
    final ColumnChange change;

    ColumnChangeConfirmListener(ColumnChange columnChange)
    {
      this.change = columnChange;
    }

    public void onClick(View view)
    {
      NewsItem item = null;
      // When nothing has been picked (selectedIndex is -1), the item is backEntity if backFlag is
      // set. Otherwise it is the first column when showAll is off, or homeEntity when showAll is
      // on. After a pick, item stays null.
      if (this.change.selectedIndex == -1)
      {
        if (this.change.backFlag)
          item = this.change.backEntity;
        else if (!this.change.showAll)
          item = this.change.columns.get(0);
        else
          item = this.change.homeEntity;
      }
      Intent intent = new Intent();
      intent.putExtra("result", "checkok");
      intent.putExtra("homeentity", item);
      this.change.setResult(Activity.RESULT_OK, intent);
      this.change.finish();
    }
}
