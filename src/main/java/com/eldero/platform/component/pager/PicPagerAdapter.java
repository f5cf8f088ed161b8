/*
 * Feeds a ViewPager one PicBrowseFragment per picture address, so the page count is the list size
 * and page pos shows the address at pos. Because it extends FragmentStatePagerAdapter, off-screen
 * page fragments may be destroyed and later rebuilt through getItem.
 */
package com.eldero.platform.component.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.eldero.platform.component.picture.PicBrowseFragment;

import java.util.ArrayList;

/**
 * 图片查看器ViewPageAdapter
 */
public class PicPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<String> urls;

	/**
	 * 图片浏览ViewPagerAdapte
	 * 
	 * @param list
	 *            图片地址
	 */
	public PicPagerAdapter(FragmentManager fm, ArrayList<String> list) {
		super(fm);
		urls = list;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Fragment getItem(int pos) {
		// Called for each page that needs a fragment, including rebuilds, so a new fragment is
		// made every time.
		return PicBrowseFragment.newInstance(urls.get(pos));
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

}
