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
		activity.footText.setVisibility(8);
		activity.footProgress.setVisibility(0);
		activity.loadMore();
	}
}
