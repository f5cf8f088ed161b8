/*
 * Keeps the activity's current position and its "n of total" counter in step with the pager. It
 * also shows a toast when a drag settles without any pixel movement, which happens when the user
 * pushes past the first or last picture.
 */
package com.eldero.platform.component.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.widget.Toast;

class PageChangeListener extends SimpleOnPageChangeListener {
	int scrollOffset = 0;
	final PicBrowseActivity activity;

	PageChangeListener(PicBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pos) {
		activity.currentPos = pos;
		activity.topText.setText((activity.currentPos + 1) + " of "
				+ activity.pictures.size());
	}

	@Override
	public void onPageScrolled(int pos, float ratio,
			int rawOffset) {
		// Latches the first nonzero offset seen since the last idle state; it stays set until the
		// idle handler below clears it.
		if (scrollOffset == 0) {
			scrollOffset = Math.max(scrollOffset, rawOffset);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// A zero offset means the drag moved nothing, so the pager sits at an edge. At item 0
			// the child view count chooses between the first-picture and only-picture toast; any
			// other item gets the last-picture toast.
			if (scrollOffset == 0) {
				if (activity.viewPager.getCurrentItem() == 0) {
					if (activity.viewPager.getChildCount() != 1)
						Toast.makeText(
								activity,
								"已到首图",
								Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(
								activity,
								"仅一张",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							activity,
							"已到尾图",
							Toast.LENGTH_SHORT).show();
				}

			} else
				scrollOffset = 0;
		}
	}
}
