/*
 * Keeps the home screen's current page in step with the tile pager. On each page selection it
 * redraws the dot indicator for the new page, using the stored page count; scroll events are
 * ignored.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;

import com.eldero.nbjb.jmportal.activity.helper.HomeSelectHelper;

public class HomePageChangeListener implements
		ViewPager.OnPageChangeListener {

	final Home activity;

	public HomePageChangeListener(Home home) {
		super();
		activity = home;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;//将页数设置为position
		new HomeSelectHelper().showPageIndicator(activity.currentPage, activity.dotContainer, activity.pageCount, activity);
	}
}
