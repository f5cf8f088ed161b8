/*
 * Splits a flat FormData list into pages of at most 12 and shows each page as a GridView backed by
 * a SquareGridAdapter. The full list, the image ids and a task counter stay on this adapter, so
 * each page's SquareItemClickListener can reach them by global index.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.model.entity.FormData;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SquarePagerAdapter extends PagerAdapter {
	/**
	 * SquareItemClickListener advances this counter each time it starts an install.
	 */
	int taskCounter = 0;
	ArrayList<FormData> items;
	private ArrayList<ArrayList<FormData>> pages;
	Activity activity ;
	private int pageCount;
	List<Integer> imageResIds;
	private ArrayList<FormData> currentPage;
	/**
	 * pageCount comes from the caller and is not compared with the list size. With 30 items and a
	 * pageCount of 3 the pages hold 12, 12 and 6 items; any further pages come out empty.
	 */
	public SquarePagerAdapter(
			ArrayList<FormData> list, Activity activity, int pageCount, List<Integer> imageResIds) {
		this.items = list;
		this.pages = new ArrayList<ArrayList<FormData>>();
		this.activity = activity;
		this.pageCount = pageCount;
		this.imageResIds = imageResIds;
		// 每页最多12项
		for(int i = 0; i < pageCount; i++){
			currentPage = new ArrayList<FormData>();
			for(int j = 0; j < 12 && i*12+j < items.size(); j++){
				currentPage.add(items.get(i*12+j));
			}
			pages.add(currentPage);
		}
	}
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position){
		LayoutInflater inflater = LayoutInflater.from(activity);
		GridView gridView = (GridView) inflater.inflate(R.layout.square_gridview, null);
		gridView.setAdapter(new SquareGridAdapter(activity, pages.get(position), items, position, imageResIds));
		// A fully transparent selector means a tapped cell shows no highlight.
		gridView.setSelector(new ColorDrawable(0x00000000));
		((ViewPager) container).addView(gridView);
		gridView.setOnItemClickListener(new SquareItemClickListener(this,position));
		return gridView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
	}
	
}
