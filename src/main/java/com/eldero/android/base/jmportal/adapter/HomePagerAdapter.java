/*
 * Splits the home NewsItem list into pages of up to six items and gives each page its own GridView
 * backed by a HomeGridAdapter. The constructor builds every page up front. instantiateItem
 * inflates a grid for one page, adds it to the ViewPager and attaches click and long-click
 * listeners that know the page index. destroyItem removes the grid again.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

/**
 * viewPager的适配器
 */
public class HomePagerAdapter extends android.support.v4.view.PagerAdapter {

	ArrayList<NewsItem> items;
	Activity activity;
	private ArrayList<ArrayList<NewsItem>> pages;
	int pageCount;
	private ArrayList<String> loadedUrls;
	public static String pageTag;
	private ArrayList<NewsItem> currentPage;
	Handler handler;

	public HomePagerAdapter(ArrayList<NewsItem> items, Activity activity,
			int pageCount, ArrayList<String> loadedUrls, Handler handler) {
		this.items = items;
		pages = new ArrayList<ArrayList<NewsItem>>();
		this.activity = activity;
		this.loadedUrls = loadedUrls;
		this.handler = handler;
		this.pageCount = pageCount;// 页码个数
		for (int i = 0; i < this.pageCount; i++) {
			this.currentPage = new ArrayList<NewsItem>();
			// The item index is i * 6 + j. The slot equal to items.size() gets a new empty
			// NewsItem. Example: with 8 items and pageCount 2, page 0 holds items 0 to 5, and page
			// 1 holds items 6 and 7 plus one empty item.
			for (int j = 0; j < 6 && (i * 6 + j) <= this.items.size(); j++) {
				if ((i * 6 + j) == this.items.size()) {
					currentPage.add(new NewsItem());
				} else {
					currentPage.add(this.items.get(i * 6 + j));// 添加至每一页，每页6个
				}
			}
			pages.add(currentPage);
		}
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the GridView itself as the page key, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = (GridView) LayoutInflater.from(activity).inflate(
				R.layout.home_gridview, null);
		gridView.setSelector(new ColorDrawable(0));// 设置点击不会变黑色
		// The full items list is passed as resItems, so when the home list is empty, every grid
		// reports a count of zero.
		gridView.setAdapter(new HomeGridAdapter(activity, pages.get(position),
				items, loadedUrls));
		((ViewPager) container).addView(gridView);
		gridView.setOnItemClickListener(new HomeItemClickListener(this,
				position));
		gridView.setOnItemLongClickListener(new HomeItemLongClickListener(this,
				position));
		return gridView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);// 一屏显示一个page，超过一个page移除一个

	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		
	}
}
