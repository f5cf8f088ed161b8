/*
 * Connects the pull-to-refresh view's callback to the info list, which starts its refresh through
 * pullRefresh.
 */
package com.eldero.nbjb.jmportal.activity;

import com.eldero.platform.component.view.RefreshListener;

class InfolistRefreshListener implements RefreshListener {

	final Infolist activity;

	InfolistRefreshListener(Infolist infolist) {
		super();
		activity = infolist;
	}

	@Override
	public void onRefresh() {
		activity.pullRefresh();
	}
}
