/*
 * Swaps the four bottom tab icons when the selected tab changes. The tab whose id matches gets its
 * checked drawable, and the other three get their plain ones. Tab ids map to tab widget children
 * by position: home is 0, square 1, collection 2 and setting 3. Reordering the tabs therefore
 * needs matching changes here. Each of the four branches sets its icon on every change, so no icon
 * keeps a stale state.
 */
package com.eldero.nbjb.jmportal.activity;

import android.widget.ImageView;

class HometabChangeListener implements android.widget.TabHost.OnTabChangeListener {

	final HometabActivity activity;

	HometabChangeListener(HometabActivity hometabactivity) {
		super();
		activity = hometabactivity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// A tab id that matches none of the four leaves all icons plain.
		if ("home".equals(tabId)) {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.homecheck));
		} else {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.home));
		}
		if ("square".equals(tabId)) {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.squarecheck));
		} else {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.square));
		}
		if ("collection".equals(tabId)) {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.collectioncheck));
		} else {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.collection));
		}
		// Example: selecting "setting" sets children 0 to 2 to their plain icons and gives child 3
		// its checked icon.
		if ("setting".equals(tabId)) {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.settingcheck));
			return;
		} else {
			((ImageView)activity.tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.icon)).setImageDrawable(activity.getResources().getDrawable(R.drawable.setting));
			return;
		}
	}
}
