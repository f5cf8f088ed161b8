/*
 * Handles a tap on the search footer. It shows progress in place of the footer text and asks the
 * search screen to load more results.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class SearchMoreClickListener implements android.view.View.OnClickListener {

	final MainSearch activity;

	SearchMoreClickListener(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void onClick(View view) {
		activity.footText.setVisibility(View.GONE);
		activity.footProgress.setVisibility(View.VISIBLE);
		activity.loadMore();
	}
}
