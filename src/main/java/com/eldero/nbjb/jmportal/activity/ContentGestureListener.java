/*
 * Gesture listener bound to one CollectionContent page; only single taps are handled, and every
 * other gesture keeps the defaults.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 收藏文章页的手势：点击时让页面脚本判断点中的是否图片（JsImageBridge.Callfunction）
 */
class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CollectionContent content;

	ContentGestureListener(CollectionContent content) {
		this.content = content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		content.pageHelper.Callfunction(e.getX(), e.getY());
		// Returning false leaves the tap unconsumed, so the detector reports it as not handled.
		return false;
	}
}
