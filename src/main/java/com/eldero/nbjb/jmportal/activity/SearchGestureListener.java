/*
 * Gesture listener bound to one MainsearchContent page; only single taps are handled, and every
 * other gesture keeps the defaults.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 搜索结果文章页的手势：点击时让页面脚本判断点中的是否图片（JsImageBridge.Callfunction）
 */
class SearchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MainsearchContent content;

	SearchGestureListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		content.pagerHelper.Callfunction(e.getX(), e.getY());
		// Returning false leaves the tap unconsumed, so the detector reports it as not handled.
		return false;
	}
}
