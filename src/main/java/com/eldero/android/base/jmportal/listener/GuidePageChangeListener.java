/*
 * Watches a guide ViewPager. For any guide key other than "UserGuid", when a drag on the last page
 * ends without moving any pixels, it opens HometabActivity and finishes the current activity.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.eldero.nbjb.jmportal.activity.HometabActivity;

public class GuidePageChangeListener implements OnPageChangeListener {
	
	private Activity activity;
	private int[] pageIds;
	private ViewPager viewPager;
	private String guideKey;
	int offsetPixels = 0;

	public GuidePageChangeListener(Activity activity, int[] pageIds, ViewPager viewPager, String guideKey) {
		this.activity = activity;
		this.pageIds = pageIds;
		this.viewPager = viewPager;
		this.guideKey = guideKey;
	}
	
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Keeps the first nonzero offset seen after a reset, so offsetPixels records whether the
		// current drag moved at all.
		if(offsetPixels == 0) {
			offsetPixels =  Math.max(offsetPixels, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Intent intent;
		if (!"UserGuid".equals(guideKey) && state == ViewPager.SCROLL_STATE_IDLE) {
			// 停在最后一页且没有产生偏移时进入主界面
			if (offsetPixels == 0
					&& viewPager.getCurrentItem() == pageIds.length - 1) {
				intent = new Intent();
				intent.setClass(activity, HometabActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			// Reset on each idle state so the next drag starts again from zero.
			offsetPixels = 0;
		}
	}

}
