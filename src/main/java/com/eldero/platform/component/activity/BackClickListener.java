/*
 * Closes the picture browser when its back button is tapped by finishing the activity it was
 * given.
 */
package com.eldero.platform.component.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PicBrowseActivity activity;

	BackClickListener(PicBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
