package com.eldero.platform.component.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.k;
import android.support.v4.app.q;
import android.view.ViewGroup;

import com.eldero.platform.component.picture.PicBrowseFragment;

import java.util.ArrayList;

/**
 * 图片查看器ViewPageAdapter
 */
public class PicPagerAdapter extends q {

	private ArrayList<String> urls;

	/**
	 * 图片浏览ViewPagerAdapte
	 * 
	 * @param list
	 *            图片地址
	 */
	public PicPagerAdapter(k fm, ArrayList<String> list) {
		super(fm);
		urls = list;
	}

	@Override
	public int b() {
		return urls.size();
	}

	@Override
	public Fragment a(int pos) {
		return PicBrowseFragment.newInstance(urls.get(pos));
	}

	@Override
	public void b(ViewGroup container, int position, Object object) {
		super.b(container, position, object);
	}

}
