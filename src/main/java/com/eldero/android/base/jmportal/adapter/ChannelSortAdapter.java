/*
 * Adapts a list of strings to rows of the drag_list_item layout, each string going into the row's
 * drag_list_item_text view.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldero.nbjb.jmportal.activity.R;

import java.util.List;

/**
 * 排序列表（DragListView）的适配器：每行一个名称和拖动图标
 */
public class ChannelSortAdapter extends ArrayAdapter<String> {

	public ChannelSortAdapter(Context context, List<String> titles) {
		// DragListView reorders rows by calling remove and insert on this adapter, which also
		// changes the titles list passed in here.
		super(context, R.layout.drag_list_item, R.id.drag_list_item_text, titles);
	}
}
