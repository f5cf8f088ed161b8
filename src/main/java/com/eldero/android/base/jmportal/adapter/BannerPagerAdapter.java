/*
 * Supplies a ViewPager with a fixed list of ImageViews, giving each page its drawable from a
 * parallel resource-id array when the page is created and detaching that same view when the page
 * is destroyed.
 */
package com.eldero.android.base.jmportal.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> pageViews;
	private int[] imageResIds;
	/**
	 * Both arguments are indexed by page position, so imageResIds needs at least as many entries
	 * as pageViews.
	 */
	public BannerPagerAdapter(ArrayList<ImageView> pageViews, int[] imageResIds) {
		super();
		this.pageViews = pageViews;
		this.imageResIds = imageResIds;
	}

	//销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	//获得当前界面数
	@Override
	public int getCount() {
		return pageViews.size();
	}

	//初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imageView = pageViews.get(position);
		imageView.setImageResource(imageResIds[position]);
		((ViewPager) container).addView(imageView);
		return pageViews.get(position);
	}

	//判断是否有对象生成界面
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
}
