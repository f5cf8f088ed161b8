/*
 * Leaves search: it hides the soft keyboard, starts the tab home screen and finishes this
 * activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBackClickListener implements android.view.View.OnClickListener {

	final MainSearch activity;

	SearchBackClickListener(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void onClick(View view) {
		((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Intent intent = new Intent();
		intent.setClass(activity, HometabActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
