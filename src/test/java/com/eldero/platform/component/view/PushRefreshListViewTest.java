/*
 * Drives PushRefreshListView with touch events passed to onTouchEvent under Robolectric. A long
 * downward drag should fire the refresh listener once and switch the header tip to its refreshing
 * text until onRefreshComplete restores the pull prompt. A short drag should fire nothing.
 */
package com.eldero.platform.component.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eldero.platform.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh list that the article, comment and message lists share, inflated from the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class PushRefreshListViewTest {

	/**
	 * Counts listener calls. JUnit builds a new test instance for each test method, so every test
	 * starts at zero.
	 */
	private int refreshes;

	private void touch(PushRefreshListView list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
		list.onTouchEvent(event);
		event.recycle();
	}

	private PushRefreshListView pull(int distance) {
		PushRefreshListView list = new PushRefreshListView(RuntimeEnvironment.getApplication());
		list.setonRefreshListener(() -> refreshes++);
		// The pull starts with a DOWN at 0 and a small 5-pixel move, then jumps to distance and
		// lifts at that same y. The pull measured from the DOWN is therefore 1000 in one test and
		// 20 in the other.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 5);
		touch(list, MotionEvent.ACTION_MOVE, distance);
		touch(list, MotionEvent.ACTION_UP, distance);
		return list;
	}

	@Test
	public void aLongPullRefreshesAndShowsLoading() {
		PushRefreshListView list = pull(1000);
		assertEquals(1, refreshes);
		assertEquals("正在刷新...", ((TextView) list.findViewById(ViewIds.head_tipsTextView)).getText().toString());
		list.onRefreshComplete();
		assertEquals("下拉刷新", ((TextView) list.findViewById(ViewIds.head_tipsTextView)).getText().toString());
	}

	@Test
	public void aShortPullDoesNotRefresh() {
		pull(20);
		assertEquals(0, refreshes);
	}
}
