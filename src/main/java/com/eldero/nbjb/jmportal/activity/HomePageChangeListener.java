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
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		activity.initialPage = i;//将页数设置为i
		new HomeSelectHelper().showPageIndicator(activity.initialPage, activity.dotContainer, activity.currentPage, activity);
	}
}
