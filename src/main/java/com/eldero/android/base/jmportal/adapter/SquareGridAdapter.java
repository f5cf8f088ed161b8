/*
 * Fills one page of the square grid, where each cell shows a FormData title and a drawable and
 * takes its size from stored preferences. Cells are recycled through SquareViewHolder tags. The
 * image list is shared by all pages, so the adapter needs its page number to find each cell's
 * image.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.model.entity.FormData;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SquareGridAdapter extends BaseAdapter {

	private Activity activity;

	private List<FormData> items;
	private int page;
	private List<Integer> imageResIds;
	private int itemCount;
	private SharedPreferences prefs;

	/**
	 * pageItems holds at most 12 entries for this page, while imageResIds is indexed across every
	 * page.
	 */
	public SquareGridAdapter(Activity activity,
			ArrayList<FormData> pageItems,
			ArrayList<FormData> allItems, int page, List<Integer> imageResIds) {
		prefs = activity.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE);
		this.activity = activity;
		this.page = page;
		this.items = pageItems;

		this.imageResIds = imageResIds;
		if(items.size()==0){
			itemCount = 0;
		}else{
			itemCount = items.size();
		}
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareViewHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.square_gridview_item, null);
			// Cell size comes from the jmportal_setting preferences and falls back to 217 by 217
			// pixels when unset.
			convertView.setLayoutParams(new AbsListView.LayoutParams(prefs.getInt("square_width", 217), prefs.getInt("square_height", 217)));
			holder = new SquareViewHolder(this);
			holder.imageView = (ImageView)convertView.findViewById(R.id.squarerespic);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// ratio converts dp to pixels, with 160 dpi counting as 1. At 320 dpi the ratio is 2,
			// so the image is 217 - 40 = 177 pixels tall.
			double ratio=dm.densityDpi/160.0;
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(prefs.getInt("square_width", 217), (int) (prefs.getInt("square_height", 217)-ratio*20)));
			holder.titleView = (TextView)convertView.findViewById(R.id.squaretitle);
			convertView.setTag(holder);
		}else{
			holder = (SquareViewHolder)convertView.getTag();
		}
		FormData form = items.get(position);

		// Pages hold 12 items, so page 2, position 3 maps to image 2*12+3 = 27.
		holder.imageView.setImageResource(imageResIds.get((page*12)+position));

		holder.titleView.setText(form.getTitle());
		
		return convertView;
	}

}
