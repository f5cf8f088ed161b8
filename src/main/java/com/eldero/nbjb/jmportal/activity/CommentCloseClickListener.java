/*
 * Closes the comment screen on click and returns result code 1, using the activity's own launching
 * intent as the result data.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;

class CommentCloseClickListener implements android.view.View.OnClickListener {

	final ContentCommentary activity;

	CommentCloseClickListener(ContentCommentary contentCommentary) {
		super();
		activity = contentCommentary;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(1, activity.getIntent());
		activity.finish();
	}
}
