/*
 * A ListView whose rows can be reordered by pressing on a row's drag_list_item_image handle and
 * releasing over another row. A press is claimed only if it lands at or right of the handle's left
 * edge. The drop moves the item inside the ArrayAdapter, then reports the old and new index to the
 * DropListener.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.nbjb.jmportal.activity.R;

/**
 * 可拖动排序的列表：按住一行的拖动图标，移到另一行上松开，该行移到那个位置
 */
public class DragListView extends ListView {

	private DropListener dropListener;
	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int dragPosition = INVALID_POSITION;// 正在拖动的行

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Row under the touch point, or INVALID_POSITION when the point is on no row.
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Child indexes count from the first visible row; an invalid position gives a null
			// row.
			View row = getChildAt(position - getFirstVisiblePosition());
			View handle = row == null ? null : row.findViewById(R.id.drag_list_item_image);
			// handle.getLeft() is measured within its parent, so this test assumes the handle sits
			// directly in the row.
			dragPosition = handle != null && ev.getX() - row.getLeft() >= handle.getLeft() ? position : INVALID_POSITION;
			if (dragPosition != INVALID_POSITION) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragPosition != INVALID_POSITION) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragPosition != INVALID_POSITION) {
				int from = dragPosition;
				dragPosition = INVALID_POSITION;
				if (position != INVALID_POSITION && position != from) {
					// 列表行随之移动，再通知调用者移动对应的数据
					ArrayAdapter adapter = (ArrayAdapter) getAdapter();
					Object item = adapter.getItem(from);
					adapter.remove(item);
					adapter.insert(item, position);
					// setDropListener must have been called before the first drop.
					dropListener.onItemDropped(from, position);
				}
				// A claimed drag consumes the up event even when it ends on its own row or on no
				// row.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
