/*
 * Runs a search with the engine named in the static MainSearch.searchEngine. Only QWJS, Google,
 * baidu and 360 are matched; any other value does nothing.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class SearchEngineClickListener implements android.view.View.OnClickListener {

	final MainSearch activity;

	SearchEngineClickListener(MainSearch mainsearch) {
		super();
		activity = mainsearch;
	}

	@Override
	public void onClick(View view) {
		if ("QWJS".equals(MainSearch.searchEngine)) {
			activity.search("QWJS");
		}
		if ("Google".equals(MainSearch.searchEngine)) {
			activity.search("Google");
		}
		if ("baidu".equals(MainSearch.searchEngine)) {
			activity.search("baidu");
		}
		if ("360".equals(MainSearch.searchEngine)) {
			activity.search("360");
		}
	}
}
